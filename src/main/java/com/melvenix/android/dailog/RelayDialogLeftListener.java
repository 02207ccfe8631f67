/*
 * Left button click handler: always dismisses the dialog, then calls leftListener if the dialog
 * has one.
 */
package com.melvenix.android.dailog;

import android.view.View;

class RelayDialogLeftListener implements View.OnClickListener {

	final RelayDialog dialog;

	RelayDialogLeftListener(RelayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		if (dialog.leftListener != null) {
			dialog.leftListener.onButtonClick(v);
		}
	}
}
