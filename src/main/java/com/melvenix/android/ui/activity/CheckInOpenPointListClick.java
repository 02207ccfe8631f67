/*
 * Dialog button listener that, when clicked, opens the check-point management activity from the
 * check-in setup activity through ActivityNavigator.startActivity2.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ActivityNavigator;

class CheckInOpenPointListClick implements BaseDialog.ButtonClickListener {
    final MobileCheckInSetupActivity activity;

    CheckInOpenPointListClick(MobileCheckInSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        ActivityNavigator.startActivity2(this.activity, MobileCheckPointManagmentActivity.class);
    }
}
