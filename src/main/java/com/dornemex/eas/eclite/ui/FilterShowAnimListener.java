/*
 * Animation listener for showing the filter panel. The end callback makes the right title button
 * visible and changes its text.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.view.animation.Animation;

class FilterShowAnimListener implements Animation.AnimationListener {
    final ChatMsgTodoActivity activity;

    FilterShowAnimListener(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The panel is made visible at the start, not the end, so it is drawn while the animation
        // runs.
        this.activity.filterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.getTitleBar().setRightBtnStatus(View.VISIBLE);
        this.activity.getTitleBar().setRightBtnText("取消");
    }
}
