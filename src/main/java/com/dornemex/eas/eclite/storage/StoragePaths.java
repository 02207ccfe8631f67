package com.dornemex.eas.eclite.storage;

import com.dornemex.config.prefs.AppConfig;

/**
 * 本地存储目录。
 */
public class StoragePaths {

    public static String getCacheDir() {
        return AppConfig.getInstance().getCacheDir();
    }
}
