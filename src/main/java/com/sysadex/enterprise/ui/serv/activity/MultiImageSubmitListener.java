/*
 * Calls the activity's showPreviewFragment on each tap, keeping no state of its own.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

/**
 * 打开选择页面监听
 */
class MultiImageSubmitListener implements View.OnClickListener {

    final MultiImageSelectorActivity activity;

    MultiImageSubmitListener(MultiImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPreviewFragment();
    }
}
