/*
 * Right button click handler: dismisses only while dismissOnClick is true, then calls
 * rightListener if set, so the dialog can stay open after this click.
 */
package com.melvenix.android.dailog;

import android.view.View;

class RelayDialogRightListener implements View.OnClickListener {

	final RelayDialog dialog;

	RelayDialogRightListener(RelayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.dismissOnClick) dialog.dismiss();

		if (dialog.rightListener != null) {
			dialog.rightListener.onButtonClick(v);
		}
	}
}
