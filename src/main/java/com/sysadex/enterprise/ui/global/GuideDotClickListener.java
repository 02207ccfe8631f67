/*
 * Handles a tap on a guide-page dot: reads the page index stored in the dot's tag and moves both
 * the pager and the highlighted dot to it.
 */
package com.sysadex.enterprise.ui.global;

import android.view.View;

/**
 * 引导页下方圆点点击事件监听器
 */
class GuideDotClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideDotClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer; a null tag fails on unboxing.
        int pos = (Integer) v.getTag();
        activity.setCurrentPage(pos);
        activity.setCurDot(pos);
    }
}
