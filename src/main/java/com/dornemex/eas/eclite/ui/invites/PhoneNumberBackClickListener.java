/*
 * Closes the phone-number invite screen, reporting RESULT_OK with an empty intent first when it
 * was opened for adding people to a department.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PhoneNumberBackClickListener implements View.OnClickListener {

    final InvitesPhoneNumberActivity activity;

    PhoneNumberBackClickListener(InvitesPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 从部门添加
        if (activity.fromDeptAddPeople) {
            // The intent carries no extras; the caller learns only that the screen ended with
            // RESULT_OK.
            Intent re = new Intent();
            activity.setResult(Activity.RESULT_OK, re);
        }
        activity.finish();
    }
}
