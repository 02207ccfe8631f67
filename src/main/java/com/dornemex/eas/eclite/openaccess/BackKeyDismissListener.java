/*
 * Dismisses the update dialog when Back is pressed down. Because onKey returns true for every key,
 * all other keys are consumed too and never reach the dialog.
 */
package com.dornemex.eas.eclite.openaccess;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    final AppUpdateChecker owner;

    BackKeyDismissListener(AppUpdateChecker owner) {
        this.owner = owner;
    }

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			dialog.dismiss();
		}
		return true;
	}

}
