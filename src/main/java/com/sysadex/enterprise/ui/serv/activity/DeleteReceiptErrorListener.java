/*
 * Error path of the bill delete request. It closes the progress dialog opened on confirm and shows
 * the request error's message as a short toast on the owning activity.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;

class DeleteReceiptErrorListener implements HttpUtils.ErrorListener {

	final ConfirmDeleteReceiptListener parent;

	final ProgressDialog progressDialog;

	DeleteReceiptErrorListener(ConfirmDeleteReceiptListener parent, ProgressDialog progressDialog) {
		this.parent = parent;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onError(VolleyError error) {
		progressDialog.dismiss();
		ToastUtils.showToastWithDuration(parent.owner.activity, error.getMessage(), Toast.LENGTH_SHORT);
	}
}
