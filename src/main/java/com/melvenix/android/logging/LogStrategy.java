/*
 * Chooses whether log output includes the method call chain or only the message.
 */
package com.melvenix.android.logging;

public enum  LogStrategy {
    //显示方法调用链和log内容
    FULL,

    //只显示log内容
    NONE,

}
