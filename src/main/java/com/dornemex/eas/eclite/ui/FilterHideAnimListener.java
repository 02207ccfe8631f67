/*
 * Animation listener for hiding the filter panel. Only the end callback acts: it sets
 * filterAnimLayout to GONE, resets the text of the title bar's right button and calls
 * fadeOutFilter.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.view.animation.Animation;

class FilterHideAnimListener implements Animation.AnimationListener {
    final ChatMsgTodoActivity activity;

    FilterHideAnimListener(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.filterAnimLayout.setVisibility(View.GONE);
        this.activity.getTitleBar().setRightBtnText("筛选");
        // The fade is started only after the animated layout is already gone.
        this.activity.fadeOutFilter();
    }
}
