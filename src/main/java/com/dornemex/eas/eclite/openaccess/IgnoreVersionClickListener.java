/*
 * Handles the ignore button of the dialog from buildUpdateDialog. It stores that dialog's version
 * name in AppSettings, where AppUpdateChecker.parseBody compares it to skip the version, then
 * dismisses.
 */
package com.dornemex.eas.eclite.openaccess;

import android.content.DialogInterface;

import com.melvenix.android.config2.AppSettings;

class IgnoreVersionClickListener implements DialogInterface.OnClickListener {
    final AppUpdateChecker owner;

    final String version;

    IgnoreVersionClickListener(AppUpdateChecker owner, String version) {
        this.owner = owner;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.setIgnoreFirVersionName(version);
        dialog.dismiss();
    }
}
