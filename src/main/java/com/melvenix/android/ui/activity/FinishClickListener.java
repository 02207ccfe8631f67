/*
 * Closes the activity it was constructed with whenever the attached view is clicked.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
  final  Activity activity;

    FinishClickListener( Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
