package com.melvenix.android.ui;

import android.view.View;

/**
 * Keeps the activity it was built with for as long as the listener lives.
 */
class ActivityClickListener implements View.OnClickListener {
    final MelveNixFragmentActivity activity;
    ActivityClickListener(MelveNixFragmentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    }
}
