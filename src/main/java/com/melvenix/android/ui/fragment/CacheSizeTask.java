/*
 * Measures the image cache and the other media caches off the UI thread, then reacts on the UI
 * thread. If both are empty it resets the cache state and shows a toast. Otherwise it asks the
 * fragment to confirm clearing and passes both size strings. In either case it closes the
 * fragment's progress dialog if that dialog is showing.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.config.AppConfig;
import com.dornemex.eas.eclite.ui.utils.AppUtils;

class CacheSizeTask extends AsyncTask {
   final  FeatureSettingFragment fragment;
    /**
     * Written by computeCacheSize in the background and read later in onCacheSizeComputed, so they
     * carry the sizes from one thread to the other.
     */
    String imageCacheSize = "";
    String otherCacheSize = "";

    CacheSizeTask(final FeatureSettingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(final Object[] params) {

        return  computeCacheSize(params);
    }

    @Override
    protected void onPostExecute(final Object o) {
        onCacheSizeComputed((Integer)o);
    }

    protected void onCacheSizeComputed(final Integer result) {
        if (result == 0) {
            AppUtils.resetCacheState();
            ToastUtil.showToastWithDuration(fragment, "没有缓存", Toast.LENGTH_SHORT);
        } else {
             fragment.confirmClearCache(imageCacheSize, otherCacheSize);
        }
        if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
    }

    protected Integer computeCacheSize(final Object... params) {
        imageCacheSize = FileUtils2.getTwoDirsSize(FileUtils2.imagesDir, AppConfig.imageDir, AppConfig.imageCacheDir);
        otherCacheSize = FileUtils2.getTwoDirsSize(FileUtils2.videosDir, FileUtils2.voicesDir, AppConfig.fileCacheDir);
        // The result is 0 only when both strings are exactly "0 B". For example, "0 B" for images
        // and "12 KB" for the rest gives 1, and the confirm dialog is shown.
        return (otherCacheSize.equals("0 B") && imageCacheSize.equals("0 B")) ? 0 : 1;
    }
}
