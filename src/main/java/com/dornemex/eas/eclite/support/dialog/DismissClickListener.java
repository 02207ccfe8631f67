/*
 * A click listener that only dismisses its dialog; the invite-success dialog uses it for its
 * continue button.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
