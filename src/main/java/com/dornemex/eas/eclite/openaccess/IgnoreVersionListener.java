/*
 * Handles the ignore button of the dialog from showUpdateDialog. It saves the version name, which
 * parseBody later compares against so that version is not offered again.
 */
package com.dornemex.eas.eclite.openaccess;

import android.view.View;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.dailog.BaseDialog;

class IgnoreVersionListener implements BaseDialog.ButtonClickListener {
    final AppUpdateChecker owner;
	final String version;

    IgnoreVersionListener(AppUpdateChecker owner, String version) {
        this.owner = owner;
		this.version = version;
	}

	@Override
	public void onButtonClick(View v) {
        AppSettings.setIgnoreFirVersionName(version);
	}
}
