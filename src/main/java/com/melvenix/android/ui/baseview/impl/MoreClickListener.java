/*
 * Handles the extra-attachments line by reporting index 3, the first attachment without its own
 * row, when a listener is set.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

class MoreClickListener implements View.OnClickListener {

	final AttachmentItemView adapter;

	MoreClickListener(AttachmentItemView adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onAttachmentClick(3);
		}
	}
}
