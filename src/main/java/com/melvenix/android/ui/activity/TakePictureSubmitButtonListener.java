package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.ToastUtil;

/**
 * Sends the photo check-in from the commit button; at least one photo is needed.
 */
class TakePictureSubmitButtonListener implements View.OnClickListener {
    final MobileSignTakePictureActivity activity;

    TakePictureSubmitButtonListener(MobileSignTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mAttachments.isEmpty()) {
            ToastUtil.showToast(activity, "请先拍照");
            return;
        }
        activity.submitSign();
    }
}
