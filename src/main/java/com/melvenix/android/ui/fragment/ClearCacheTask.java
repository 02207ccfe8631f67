/*
 * Clears the media caches in the background and reports the outcome on the UI thread. A result of
 * 0 counts as success: all attachment records are deleted and a success toast is shown. Any other
 * value shows a failure toast. The fragment's progress dialog is closed afterwards in both cases.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvenix.android.dao.AttachmentDao;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.ui.utils.AppUtils;

class ClearCacheTask extends AsyncTask {
    final ClearCacheConfirmListener owner;

    ClearCacheTask(ClearCacheConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        return clearCache( params );
    }

    @Override
    protected void onPostExecute(final Object o) {
        onCacheCleared((Integer)o);
    }


    protected void onCacheCleared(final Integer result) {
        // The attachment records are deleted only after the files are gone, so a failed clear
        // keeps the database entries.
        if (result == 0) {
            final AttachmentDao dao = new AttachmentDao("");
            dao.deleteAll();
            ToastUtil.showToastWithDuration(owner.fragment, "清除缓存成功", Toast.LENGTH_SHORT);
        } else {
            ToastUtil.showToastWithDuration(owner.fragment, "清除缓存失败", Toast.LENGTH_SHORT);
        }

        if (owner.fragment.mProgressDialog != null && owner.fragment.mProgressDialog.isShowing()) {
            owner.fragment.mProgressDialog.dismiss();
        }
    }

    protected Integer clearCache(final Object... params) {
        // The cache state is reset before the files are removed and whatever clearMediaDirs
        // returns is passed back, whether it succeeded or not.
        AppUtils.resetCacheState();
        // 清除视频、语音和图片等缓存
        return FileUtils2.clearMediaDirs();
    }
}
