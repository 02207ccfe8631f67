/*
 * Handles confirmation of the delete-receipt dialog. It always dismisses the dialog. If a receipt
 * list exists, it shows a progress dialog and asks the bill API to delete the bill on the pager's
 * current page. The success and error listeners it passes both close that progress dialog.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.app.ProgressDialog;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.BillApi;
import com.ui.dialog.listener.ConfirmListener;
import com.ui.dialog.widget.ConfirmDialog;

class ConfirmDeleteReceiptListener implements ConfirmListener {

	final ReceiptDeleteClickListener owner;

	final ConfirmDialog dialog;

	ConfirmDeleteReceiptListener(ReceiptDeleteClickListener owner, ConfirmDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		// With a null or empty receipt list, confirming only closes the dialog and sends no
		// request.
		if (owner.activity.receipts != null
			&& owner.activity.receipts.getReceipts() != null
			&& owner.activity.receipts.getReceipts().size() > 0) {
			// The current page index picks the bill, and the success listener reads the same
			// receipt at construction.
			int curIndex = owner.activity.viewPager.getCurrentItem();
			ProgressDialog progressDialog = new ProgressDialog(owner.activity);
			progressDialog.setMessage(owner.activity.getResources().getString(R.string.delete_ing));
			progressDialog.show();
			BillApi.deleteBill(owner.activity.receipts.getReceipts().get(curIndex).getBillId(),
					new DeleteReceiptSuccessListener(this, progressDialog, curIndex),
					new DeleteReceiptErrorListener(this, progressDialog));
		}
	}
}
