/*
 * Holds the push-receive permission name, built as the application id plus a fixed suffix.
 */
package com.sysadex.enterprise;

public final class Permissions {
    public static final class MiPushPermission {
        /**
         * Follows the application id, e.g. "com.sysadex.enterprise.permission.MIPUSH_RECEIVE".
         */
        public static final String MIPUSH_RECEIVE = BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";
    }
}
