/*
 * Chooses a path for a new JPEG named multi_image_ plus a yyyyMMdd_HHmmss timestamp, placed in the
 * public Pictures directory when external storage is mounted and in the app's cache directory
 * otherwise.
 */
package com.sysadex.enterprise.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageFiles {
	public static File createImageFile(Context context){		
		final File imageFile;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File imgDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String imageFileName = "multi_image_" + timeStamp;
            // Only a File object is built and nothing is written to disk, so two calls within the
            // same second get the same name.
            imageFile = new File(imgDir, imageFileName + ".jpg");

        } else {
            File cacheDir = context.getCacheDir();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String imageFileName = "multi_image_" + timeStamp;
            imageFile = new File(cacheDir, imageFileName + ".jpg");
        }	
        return imageFile;
	}
}
