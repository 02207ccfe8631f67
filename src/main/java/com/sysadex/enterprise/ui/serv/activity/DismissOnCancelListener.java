package com.sysadex.enterprise.ui.serv.activity;

import com.vendor.dialog.listener.CancelListener;
import com.vendor.dialog.widget.PromptDialog;

/**
 * Cancel handler for the delete prompt. It only closes the dialog, so no receipt is deleted.
 */
class DismissOnCancelListener implements CancelListener {

	final ReceiptDeleteClickListener owner;

	final PromptDialog dialog;

	DismissOnCancelListener(ReceiptDeleteClickListener owner, PromptDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
