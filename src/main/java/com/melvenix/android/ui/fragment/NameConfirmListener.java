/*
 * Confirm handler for the name dialog: it trims the entered text into screenName, closes the
 * dialog and keyboard, then saves only a non-blank name that differs from the shown one.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CommonUtils;

class NameConfirmListener implements DialogInterface.OnClickListener {
	final UpdateUserInfoFragment fragment;

	NameConfirmListener(UpdateUserInfoFragment updateUserInfoFragment) {
		this.fragment = updateUserInfoFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The value is stored even when blank or unchanged; the check below only decides whether
		// checkNameAndSave runs.
		fragment.screenName = fragment.nameEdit.getText().toString().trim();
		dialog.dismiss();
		AppUtils.hideKeyboard(fragment);

		if (!CommonUtils.isBlankOrNull(fragment.screenName)
				&& !fragment.nameText.getText().toString().equals(fragment.screenName)) {
			// 修改用户名
			fragment.checkNameAndSave();
		}

	}
}
