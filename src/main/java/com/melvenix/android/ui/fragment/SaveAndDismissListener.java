/*
 * Dialog button handler that hides the soft keyboard for the UpdateUserInfoFragment and then
 * dismisses the dialog; it saves nothing itself.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.android.util.AppUtils;

class SaveAndDismissListener implements DialogInterface.OnClickListener {
	final UpdateUserInfoFragment fragment;

	SaveAndDismissListener(UpdateUserInfoFragment updateUserInfoFragment) {
		this.fragment = updateUserInfoFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils.hideKeyboard(fragment);
		dialog.dismiss();
	}
}
