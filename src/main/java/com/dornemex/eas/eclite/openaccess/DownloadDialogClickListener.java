/*
 * Handles the download button of the dialog from buildUpdateDialog. It sets the owner's
 * downloadRequested flag, which blocks any further dialog from parseBody, then opens the download
 * page and dismisses.
 */
package com.dornemex.eas.eclite.openaccess;

import android.content.DialogInterface;

class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    final AppUpdateChecker owner;

    DownloadDialogClickListener(AppUpdateChecker owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        owner.downloadRequested = true;
        owner.openDownloadPage();
        dialog.dismiss();
	}

}
