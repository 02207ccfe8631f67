/*
 * Handles the confirm button of the clear-cache dialog. It closes that dialog, shows a new
 * progress dialog and starts a ClearCacheTask with no arguments. The task reaches the fragment
 * through this listener to report the result and to close the progress dialog.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.melvenix.android.util.AsyncTaskUtils;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
   final  FeatureSettingFragment fragment;

    ClearCacheConfirmListener(final FeatureSettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 确定清除。
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // The fragment's mProgressDialog is replaced with this new dialog, so ClearCacheTask
        // dismisses this one and not any earlier dialog.
        fragment.mProgressDialog = new ProgressDialog(fragment);
        fragment.mProgressDialog.setMessage("正在清理缓存，请稍候...");
        fragment.mProgressDialog.show();
        // 清除视频、语音和图片等缓存
        AsyncTaskUtils.executeTask(new ClearCacheTask(ClearCacheConfirmListener.this), new Object[0]);
    }

}
