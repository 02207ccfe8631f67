package com.melvenix.android.util;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.ui.activity.MobileBindInputActivity;

final class MobileBindTapListener implements BaseDialog.ButtonClickListener {
    final Activity activity;

    MobileBindTapListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        ActivityNavigator.startActivity2(activity, MobileBindInputActivity.class);
    }
}
