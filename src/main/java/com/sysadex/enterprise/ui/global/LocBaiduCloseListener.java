/*
 * Closes the location page: a tap on the view this is attached to finishes the location activity.
 */
package com.sysadex.enterprise.ui.global;

import android.view.View;

/**
 * 百度定位页关闭按钮点击事件监听器
 */
class LocBaiduCloseListener implements View.OnClickListener {

    final LocBaiduActivity activity;

    LocBaiduCloseListener(LocBaiduActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
