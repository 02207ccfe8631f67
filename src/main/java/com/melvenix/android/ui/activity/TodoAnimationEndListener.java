package com.melvenix.android.ui.activity;

import com.melvenix.android.util.SlideAnimation;

/**
 * Title clicks are turned back on only when the slide animation reports its end.
 */
class TodoAnimationEndListener implements SlideAnimation.AnimationEndCallback {
    private final TodoActivity activity;

    TodoAnimationEndListener(TodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        activity.setTitleClickable(true);
    }
}
