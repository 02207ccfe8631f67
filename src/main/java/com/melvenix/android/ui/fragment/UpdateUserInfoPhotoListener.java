/*
 * Three-item list handler: index 0 clears the chosen file and reloads the user, 1 calls
 * captureAvatar, 2 calls startPicker, and other indexes are ignored.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class UpdateUserInfoPhotoListener implements DialogInterface.OnClickListener {
	final UpdateUserInfoFragment fragment;

	UpdateUserInfoPhotoListener(UpdateUserInfoFragment updateUserInfoFragment) {
		this.fragment = updateUserInfoFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: {
			fragment.file = null;
			fragment.loadUser();
			break;
		}
		case 1: {
			fragment.captureAvatar();
			break;
		}
		case 2: {
			fragment.startPicker();
			break;
		}
		}
	}
}
