/*
 * Dialog button handler that closes the dialog it was clicked in, whatever button index is passed.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
	final UpdateUserInfoFragment fragment;

	DismissOnClickListener(UpdateUserInfoFragment updateUserInfoFragment) {
		this.fragment = updateUserInfoFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
