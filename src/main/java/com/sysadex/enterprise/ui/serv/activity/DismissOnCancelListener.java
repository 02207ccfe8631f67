/*
 * Cancel handler for the delete-receipt confirm dialog. It only dismisses the dialog, so no delete
 * request is sent.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.ui.dialog.listener.CancelListener;
import com.ui.dialog.widget.ConfirmDialog;

class DismissOnCancelListener implements CancelListener {

	final ReceiptDeleteClickListener owner;

	final ConfirmDialog dialog;

	DismissOnCancelListener(ReceiptDeleteClickListener owner, ConfirmDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
