/*
 * A cancel listener that does nothing; the sign-ad dialog installs it so that a cancel only closes
 * the dialog.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.DialogInterface;

/**
 * 空的取消事件
 *
 */
final class EmptyCancelListener implements DialogInterface.OnCancelListener {

	@Override
	public void onCancel(DialogInterface dialog) {

	}
}
