/*
 * Dialog button handler that calls finish on the UpdateUserInfoFragment for any button index, so
 * it closes the screen rather than only the dialog.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final UpdateUserInfoFragment fragment;

	FinishOnClickListener(UpdateUserInfoFragment updateUserInfoFragment) {
		this.fragment = updateUserInfoFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.finish();
	}
}
