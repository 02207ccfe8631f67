/*
 * Forwards a tap on one attachment row to the owner's listener with that row's fixed index,
 * reading the listener at click time and doing nothing when none is set.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

class AttachmentClickListener implements View.OnClickListener {

	final AttachmentItemView adapter;
	final int position;

	AttachmentClickListener(AttachmentItemView adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onAttachmentClick(position);
		}
	}
}
