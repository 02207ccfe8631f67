/*
 * Removes the cache directory at AppConfig.cacheDirPath on its own thread once the thread is
 * started.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.config.AppConfig;

import java.io.File;

import org.apache.commons.io.FileUtils;

class CacheCleanThread extends Thread {
    final EContactApplication application;

    CacheCleanThread(EContactApplication application) {
        super();
        this.application = application;
    }

    @Override
    public void run() {
        File cachePath = new File(AppConfig.cacheDirPath);
        // Deletes the directory recursively and swallows any failure, so a missing directory
        // simply does nothing.
        FileUtils.deleteQuietly(cachePath);
    }
}
