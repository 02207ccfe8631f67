package com.melvenix.android.network;
public class NetworkQuery extends JsonRequest {}
