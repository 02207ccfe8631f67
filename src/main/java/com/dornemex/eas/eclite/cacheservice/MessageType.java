/*
 * Integer codes for Message2.what that choose the worker and handler branch. MessageWorker treats
 * any negative code as a stop signal.
 */
package com.dornemex.eas.eclite.cacheservice;

public class MessageType {
    public static final int TYPE_SWITCH_COMPANY = 1;
    public static final int TYPE_GROUP_LIST     = 2;
    public static final int TYPE_GROUP_MEMBER   = 3;
    public static final int TYPE_IMAGE_CHUNK    = 4;
    public static final int TYPE_MESSAGE_LIST   = 5;
    public static final int TYPE_SEND_MESSAGE   = 6;
    public static final int TYPE_PUBLIC_INFO    = 7;
    public static final int TYPE_PUBLIC_GROUP   = 8;
    public static final int TYPE_PUBLIC_GROUP_LIST = 9;
}
