/*
 * Records on the activity that the user touched the WebView, so PageStateListener can treat the
 * next page load as user-driven.
 */
package com.dornemex.xuntong.lightapp.runtime;

import android.view.MotionEvent;
import android.view.View;

class TouchTrackListener implements View.OnTouchListener {
    final LightAppActivity activity;

    TouchTrackListener(LightAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.userTouched = true;
        // Returning false leaves the event to the WebView, so scrolling and link taps still work.
        return false;
    }
}
