/*
 * Closes the owning files activity when the attached view is clicked.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class FilesCloseClickListener implements View.OnClickListener {
	final ChatFilesActivity activity;

	FilesCloseClickListener(ChatFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
