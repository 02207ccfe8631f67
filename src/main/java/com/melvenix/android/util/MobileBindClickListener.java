package com.melvenix.android.util;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.ui.activity.MobileBindInputActivity;

final class MobileBindClickListener implements BaseDialog.ButtonClickListener {
    final Activity activity;

    MobileBindClickListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any button opens the mobile bind input screen from the held activity; the clicked view is
     * not used.
     */
    @Override
    public void onButtonClick(View v) {
        ActivityNavigator.startActivity2(activity, MobileBindInputActivity.class);
    }
}
