package com.dornemex.eas.eclite.ui;

import android.view.View;

/**
 * Any click on the attached view hides the filter.
 */
class TodoFilterClickListener implements android.view.View.OnClickListener {

	final ChatMsgTodoActivity activity;

	TodoFilterClickListener(ChatMsgTodoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideFilter();
	}

}
