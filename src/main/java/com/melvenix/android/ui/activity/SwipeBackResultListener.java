/*
 * When a swipe-back passes the threshold, sets result code 37 with the activity's current check
 * point under forResultPointKey.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * 侧滑事件监听器
 */
class SwipeBackResultListener implements SwipeBackLayout.SwipeListener {
    final MoBileSignSetCheckPointActivity activity;

    SwipeBackResultListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollOverThreshold() {
        Intent intent = new Intent();
        // Uses checkPoint as it stands; it is not rebuilt here the way
        // CheckPointFinishClickListener rebuilds it.
        intent.putExtra(MoBileSignSetCheckPointActivity.forResultPointKey, this.activity.checkPoint);
        this.activity.setResult(37, intent);
    }

    /**
     * Scroll state changes and edge touches are not used.
     */
    @Override
    public void onScrollStateChange(int state, float scrollPercent) {

    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
    }
}
