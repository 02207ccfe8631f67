package com.melvenix.android.ui;

import android.view.View;

/**
 * Closes the activity it was built with; it keeps that activity for as long as the listener lives.
 */
class ActivityClickListener implements View.OnClickListener {
    final MelveNixFragmentActivity activity;
    ActivityClickListener(MelveNixFragmentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
