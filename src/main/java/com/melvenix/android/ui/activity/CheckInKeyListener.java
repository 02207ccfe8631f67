/*
 * Dialog key listener that dismisses the dialog on the first back-key press, ignoring repeats, and
 * reports a signin_nol_cancel event.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.melvenix.android.util.EventReporter;

class CheckInKeyListener implements DialogInterface.OnKeyListener {

	final MobileCheckInActivity activity;

	CheckInKeyListener(MobileCheckInActivity act) {
		activity = act;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			dialog.dismiss();
			EventReporter.reportEvent(activity, "signin_nol_cancel");
		}
		// Returning false leaves the key event unconsumed, so the dialog's default key handling
		// still receives it.
		return false;
	}
}
