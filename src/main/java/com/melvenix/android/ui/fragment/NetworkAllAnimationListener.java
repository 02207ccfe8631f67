/*
 * Once the slide animation finishes, logs a debug line under the "dialog" tag and re-enables title
 * clicks on NetworkAllFragment's title bar.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.util.SlideAnimation.AnimationEndCallback;
import com.melvenix.android.util.DebugLog;

class NetworkAllAnimationListener implements AnimationEndCallback {
    final NetworkAllFragment outerFragment;

    NetworkAllAnimationListener(NetworkAllFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onAnimationEnd() {
        DebugLog.logWithTag("dialog", "titleBar 取消enable");
        outerFragment.getTitleBar().setTitleClickEnable(true);
    }

}
