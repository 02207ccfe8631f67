/*
 * Opens the file picker of the owning files activity when the attached view is clicked.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class FilesAddClickListener implements View.OnClickListener {
	final ChatFilesActivity activity;

	FilesAddClickListener(ChatFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openFilePicker();
	}
}
