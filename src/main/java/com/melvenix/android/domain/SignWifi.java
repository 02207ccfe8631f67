package com.melvenix.android.domain;
public class SignWifi {}
