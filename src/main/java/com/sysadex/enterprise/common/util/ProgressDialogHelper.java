/*
 * Keeps one ProgressDialog at a time behind a lazily created singleton. Every show variant builds
 * a fresh dialog through createDialog, which first dismisses a dialog that is showing, and
 * dismissDialog drops the reference. Dialogs are non-cancelable unless a variant passes its own
 * flags.
 */
package com.sysadex.enterprise.common.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressDialogHelper {
	private ProgressDialog progressDialog;

	private static ProgressDialogHelper instance = null;

	/**
	 * Creates the instance on the first call; there is no locking around the null check.
	 */
	public static ProgressDialogHelper getInstance() {
		if (instance == null) {
			instance = new ProgressDialogHelper();
		}
		return instance;
	}

	private ProgressDialogHelper() {

	}

	private void createDialog(Context context, String message) {
		
		// Only a showing dialog is dismissed; one that was built but is hidden is simply replaced.
		if (progressDialog != null && progressDialog.isShowing()) {
			dismissDialog();
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	public void show(Context context, String message) {
		createDialog(context, message);
		progressDialog.show();
	}

	public void dismissDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			
		} finally {
			// The reference is cleared in every case, even if dismiss threw. That exception is
			// swallowed.
			progressDialog = null;
		}

	}

	public void showResourceCancelable(Context context, int resId,
			boolean cancelable, boolean canceledOnTouchOutside) {
		showMessage(context, context.getString(resId), cancelable,
				canceledOnTouchOutside);
	}

	public void showMessage(Context context, String message,
			boolean cancelable, boolean canceledOnTouchOutside) {
		createDialog(context, message);
		// These flags override the non-cancelable defaults set in createDialog.
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		progressDialog.show();
	}

	public void showMessageWithListener(Context context, String message,
			boolean cancelable, boolean canceledOnTouchOutside,
			DialogInterface.OnDismissListener onDismissListener) {
		createDialog(context, message);
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		progressDialog.setOnDismissListener(onDismissListener);
		progressDialog.show();
	}

	public void showResource(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public boolean isShowing() {
		return progressDialog != null ? progressDialog.isShowing() : false;
	}
}
