/*
 * Sends a tap on the image picker's back control through onBackPressed, so it takes the same path
 * as the system back key.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

/**
 * 多图片选择返回
 */
class MultiImageBackListener implements View.OnClickListener {

    final MultiImageSelectorActivity activity;

    MultiImageBackListener(MultiImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
