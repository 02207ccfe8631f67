/*
 * Holds app-wide path and string constants; the two storage paths are computed once, when the
 * class is first initialized.
 */
package com.dornemex.config;

import android.os.Environment;

import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.nostra13.universalimageloader.utils.StorageUtils;

public final class AppPaths {
    public static final String EXTERNAL_STORAGE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * ToastUtils2.getAppContext() must already return a context when AppPaths first loads, because
     * the cache directory is resolved at that moment.
     */
    public static final String KD_EMP_DIR = StorageUtils.getCacheDirectory(ToastUtils2.getAppContext()) + "/kd_emp";

    public static final String SHARE_IMAGE_DIR = KD_EMP_DIR + "/shareImage";

    public static final String KICK_OFF_KEY = "kick_off";

    public static final String LOGOUT_PATH = "/logout.action";

    public static final String EMBEDDED_PACKAGE = "com.dornemex.xt.xtlogin.embeded";
}
