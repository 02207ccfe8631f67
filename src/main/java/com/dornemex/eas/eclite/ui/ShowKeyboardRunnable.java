/*
 * Focuses the chat's input box and shows the soft keyboard only when focus succeeded and
 * autoScroll is on; otherwise it hides the keyboard. In both cases it then asks the activity to
 * scroll to the bottom after a delay.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

class ShowKeyboardRunnable implements Runnable {
	final ChatActivity activity;

	ShowKeyboardRunnable(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final boolean focused = activity.inputEdit.requestFocus();
        DebugLog.i("CheckFocus", "" + focused);
		if (focused && activity.autoScroll) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(activity.inputEdit, 0);
		} else {
			// hide input keyboard if indicated.
			AppUtils.hideKeyboard(activity);
		}
		activity.scrollToBottomDelayed();
	}
}
