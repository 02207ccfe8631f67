/*
 * Two-item list handler: index 0 calls captureAvatar, index 1 calls startPicker, and any other
 * index does nothing.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class UpdateUserInfoChoiceListener implements DialogInterface.OnClickListener {
	final UpdateUserInfoFragment fragment;

	UpdateUserInfoChoiceListener(UpdateUserInfoFragment updateUserInfoFragment) {
		this.fragment = updateUserInfoFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: {
			fragment.captureAvatar();
			break;
		}
		case 1: {
			fragment.startPicker();
			break;
		}
		}
	}
}
