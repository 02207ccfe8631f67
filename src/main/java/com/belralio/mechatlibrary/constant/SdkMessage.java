/*
 * Holds fixed English message strings about SDK setup and session state as public constants that
 * are read directly, with no instance needed.
 */
package com.belralio.mechatlibrary.constant;

/**
 * Description: sdk相关提示语.
 */
public class SdkMessage {
    public static final String UNKNOW = "unknow";
    public static final String TIMED_OUT = "timed out";
    /**
     * This text names a required call order, but only carries the wording; nothing here enforces
     * that order.
     */
    public static final String USE_BEFORE_LEFT_USER_ONLINE = "before use this methond, must use MCClient.getInstance().leftUserOnline() first";
    public static final String INIT_FAILED = "initialize SDK not success, please check the initialization";
    public static final String INIT_SUCCESS = "initialize SDK success";
    public static final String APP_KEY_UNAVAILABLE = "appKey is unavailable";
    public static final String CUSTOMER_NEVER_ONLINE = "customer never online suc";
}
