/*
 * Writes the share screen's image bytes to a file under the logo directory and stores that File in
 * imageFile, which ShareImageRunnable later uploads.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Looper;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

class SaveImageRunnable implements Runnable {
    final DialogShareChoiceActivity shareActivity;

    SaveImageRunnable(DialogShareChoiceActivity activity) {
        shareActivity = activity;
    }

    @Override
    public void run() {
        // Looper.prepare throws if the thread already has a looper, so this must run on a thread
        // without one.
        Looper.prepare();
        try {
            // The target path is logoDir plus picUrl. Write failures are only printed, and
            // imageFile remains assigned.
            String imagePath = ImageUtils.ImageDirectories.logoDir + shareActivity.picUrl;
            shareActivity.imageFile = new File(imagePath);
            // writeByteArrayToFile creates missing parent directories and replaces any existing
            // file.
            FileUtils.writeByteArrayToFile(shareActivity.imageFile, shareActivity.imageBytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
