/*
 * Success path of the bill delete request. It closes the progress dialog and parses the response.
 * On code 200 with a "result" value of 1 or more, it shows a success toast, removes the deleted
 * receipt, refreshes the pager and broadcasts the receipt update action. It finishes the activity
 * when no receipts remain. Any other code shows the server's message instead.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class DeleteReceiptSuccessListener implements HttpUtils.SuccessListener {

	final ConfirmDeleteReceiptListener parent;

	final ProgressDialog progressDialog;

	private final Object receipt;

	DeleteReceiptSuccessListener(ConfirmDeleteReceiptListener parent, ProgressDialog progressDialog, int position) {
		this.parent = parent;
		this.progressDialog = progressDialog;
		// The receipt object is captured now, so remove targets the bill that was sent even if the
		// user swipes to another page before the reply arrives.
		this.receipt = parent.owner.activity.receipts.getReceipts().get(position);
	}

	@Override
	public void onSuccess(JSONObject response) {
		progressDialog.dismiss();
		ApiResponse apiResponse = ApiResponse.fromJson(response.toString(),
				Object.class);
		if (apiResponse.getCode() == 200) {
			Object data = apiResponse.getData();
			//判断是否删除
			JSONObject jsonObject = null;
			try {
				// A missing "result" field or unparsable data throws. The catch below swallows it,
				// leaving the list and pager unchanged and showing no toast.
				jsonObject = new JSONObject(data.toString());
				int result = jsonObject.getInt("result");
				if (result >= 1) {
					ToastUtils.showToastWithDuration(parent.owner.activity, parent.owner.activity.getResources().getString(R.string.delete_successful), Toast.LENGTH_SHORT);
					// The bill captured when the request was made is removed before the adapter is
					// notified, so the pager drops that page.
					parent.owner.activity.receipts.getReceipts().remove(receipt);
					parent.owner.activity.pagerAdapter.notifyDataSetChanged();
					Intent intent = new Intent();
					intent.setAction("com.sysadex.enterprise.receipt.update");
					parent.owner.activity.sendBroadcast(intent);
					// For example, deleting the only receipt leaves size 0, which closes the
					// screen instead of showing an empty pager.
					if (parent.owner.activity.receipts.getReceipts().size() <= 0) {
						parent.owner.activity.finish();
					}
				}
			} catch (Exception ignored) {

			}
		} else {
			ToastUtils.showToastWithDuration(parent.owner.activity, apiResponse.getMsg(), Toast.LENGTH_SHORT);
		}
	}
}
