package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.view.View;

class NavOrgConfirmClickListener implements View.OnClickListener {

    final XTNavOrgLastFragmentActivity activity;

    NavOrgConfirmClickListener(XTNavOrgLastFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish() so the caller receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
