/*
 * Holds fixed message strings for service results, such as a timeout, no service online, or an
 * unusable image file or voice path, as public constants.
 */
package com.belralio.mechatlibrary.constant;

/**
 * Description: service相关提示.
 */
public class ServiceMessage {
    public static final String UNKNOW = "unknow";
    public static final String TIMED_OUT = "timed out";
    public static final String NO_SERVICE_ONLINE = "no service online";
    public static final String IMAGE_FILE_NULL = "image file is null";
    public static final String VOICE_PATH_UNAVAILABLE = "voice file path is not available";
}
