/*
 * A click listener that dismisses the dialog passed in at construction; the sign-ad dialog uses it
 * for its cancel button.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {

	final Dialog dialog;

	CancelDialogClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
