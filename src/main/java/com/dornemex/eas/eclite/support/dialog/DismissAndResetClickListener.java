/*
 * A click listener that dismisses its dialog, then clears the NeedShowExtContactTips setting; the
 * contact tips dialog uses it.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.app.Dialog;
import android.view.View;

import com.melvenix.android.config2.AppSettings;

final class DismissAndResetClickListener implements View.OnClickListener {

	final Dialog dialog;

	DismissAndResetClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		AppSettings.setNeedShowExtContactTips(false);
	}
}
