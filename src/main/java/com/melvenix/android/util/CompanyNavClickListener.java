/*
 * Handles a dialog button by closing the dialog and passing the activity, plus the captured user's
 * domain and default network type, to NotificationHelper.onCompanySwitch.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.melvenix.android.domain.User;

final class CompanyNavClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final User user;

    CompanyNavClickListener(Activity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // onCompanySwitch only opens the check-in screen and does not read the domain or network
        // arguments.
        NotificationHelper.onCompanySwitch(this.activity, this.user.userDomain, this.user.getDefaultNetworkType());
    }
}
