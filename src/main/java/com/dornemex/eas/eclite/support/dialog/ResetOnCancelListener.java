/*
 * A cancel listener for the contact tips dialog that clears NeedShowExtContactTips, as its button
 * does.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.DialogInterface;

import com.melvenix.android.config2.AppSettings;

/**
 * 外部联系人提示，关闭时也关闭提示显示
 *
 */
final class ResetOnCancelListener implements DialogInterface.OnCancelListener {

	@Override
	public void onCancel(DialogInterface dialog) {
		AppSettings.setNeedShowExtContactTips(false);
	}
}
