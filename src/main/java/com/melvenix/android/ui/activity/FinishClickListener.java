package com.melvenix.android.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
  final  AddSonDepartmentActivity activity;

    FinishClickListener( AddSonDepartmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
