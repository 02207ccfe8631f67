package com.melvenix.android.util;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    DismissDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog, then requests portal type "2" for the activity; the pressed button is
        // ignored.
        dialog.dismiss();
        AppCenterHelper.requestPortalType(activity, "2");
    }
}
