/*
 * Ends the bound-value picker when the user swipes back past the threshold, returning the current
 * value just as a row tap would.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

class BoundSwipeBackListener implements SwipeBackLayout.SwipeListener {

    final MobileSignPointBoundActivity boundActivity;

    BoundSwipeBackListener(MobileSignPointBoundActivity boundActivity) {
        this.boundActivity = boundActivity;
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {
    }

    @Override
    public void onScrollOverThreshold() {
        // The value goes back under the same key as a row tap, with RESULT_OK, so a swipe can
        // return a value the user never changed.
        Intent val = new Intent();
        val.putExtra("forresultpreboundsvalue", boundActivity.boundValue);
        boundActivity.setResult(Activity.RESULT_OK, val);
        boundActivity.finish();
    }

}
