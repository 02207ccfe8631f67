package com.melvenix.android.auth;
public class StatusUpdatePacket extends com.melvenix.android.network.FormRequest {public StatusUpdatePacket(){super(true);}}
