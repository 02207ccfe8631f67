/*
 * Handles the download button of the dialog from showUpdateDialog. It opens the download page but,
 * unlike DownloadDialogClickListener, it does not set downloadRequested.
 */
package com.dornemex.eas.eclite.openaccess;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class OpenDownloadPageListener implements BaseDialog.ButtonClickListener {
    final AppUpdateChecker owner;

    OpenDownloadPageListener(AppUpdateChecker owner) {
        this.owner = owner;
    }

	@Override
	public void onButtonClick(View v) {
        owner.openDownloadPage();
	}

}
