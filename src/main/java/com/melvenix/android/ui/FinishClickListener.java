/*
 * Click listener that finishes the SwipeBackActivity it was built with, keeping a reference to it
 * while the listener lives.
 */
package com.melvenix.android.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SwipeBackActivity activity;
    FinishClickListener(SwipeBackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
