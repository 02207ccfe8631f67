/*
 * Confirm shares the captured message to the timeline, with the text typed into the activity's
 * linkShareDialog and the activity's group; cancel and neutral do nothing.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.dailog.DialogActionCallback;
import com.melvenix.android.util.TimelineActions;
import com.dornemex.eas.eclite.model.MessageItem;

class ShareDialogListener implements DialogActionCallback {
	final NewsWebViewActivity activity;
	final MessageItem shareTarget;
	
	ShareDialogListener(NewsWebViewActivity outer, MessageItem target) {
		activity = outer;
		shareTarget = target;
	}
	
	@Override
	public void onConfirm() {
        // The input text is read when confirm is pressed, not when the listener is created.
        TimelineActions.shareMessage(activity, shareTarget, activity.linkShareDialog.getInputText(), activity.group);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onNeutral() {
	}
}
