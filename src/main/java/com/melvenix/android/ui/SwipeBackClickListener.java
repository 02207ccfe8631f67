/*
 * Click listener that keeps the SwipeBackActivity it was built with; its onClick takes no action.
 */
package com.melvenix.android.ui;

import android.view.View;

class SwipeBackClickListener implements View.OnClickListener {
    final SwipeBackActivity activity;
    SwipeBackClickListener(SwipeBackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    }
}
