package com.dornemex.eas.eclite.ui;

import com.melvenix.android.dailog.DialogActionCallback;
import com.melvenix.android.util.TimelineActions;

/**
 * Only confirm acts, sharing the activity's shareTitle and url, without its ticket, as text.
 * Cancel and neutral do nothing.
 */
class OpenUrlDialogListener implements DialogActionCallback {
	final NewsWebViewActivity activity;
    
    OpenUrlDialogListener(NewsWebViewActivity outer) {
    	activity = outer;
    }
    
	@Override
	public void onConfirm() {
        TimelineActions.shareText(activity, activity.shareTitle, activity.stripTicket(activity.url));
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onNeutral() {
	}
}
