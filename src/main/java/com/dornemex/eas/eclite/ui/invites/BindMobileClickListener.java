/*
 * Dialog button handler that starts the mobile-binding input screen for a result on the inviting
 * activity.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.ui.activity.MobileBindInputActivity;

class BindMobileClickListener implements BaseDialog.ButtonClickListener {
    final InvitesColleaguesActivity activity;

    BindMobileClickListener(InvitesColleaguesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        Intent intent = new Intent(activity, MobileBindInputActivity.class);
        // Result handling in the activity must match request code 108 to see this screen's
        // outcome.
        activity.startActivityForResult(intent, 108);
    }
}
