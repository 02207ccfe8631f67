package com.melvenix.android.auth;
public class TaskCommentPacket extends com.melvenix.android.network.FormRequest {public TaskCommentPacket(){super(true);}}
