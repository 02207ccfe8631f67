package com.melvenix.android.network;
public class DownloadRequest extends JsonRequest {}
