/*
 * Click listener that simply finishes SetMyJobActivity, leaving the job screen without saving what
 * was typed.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SetMyJobActivity activity;

    FinishClickListener(SetMyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
