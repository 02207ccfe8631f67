/*
 * Shows a view inside a new title-less dialog stretched to the display width. Each public call
 * goes through recreateDialog, which dismisses the current dialog if it is showing, builds a new
 * one around the view and then sizes its window. showDialog and showWithOptions then show it,
 * while showAndGet returns it unshown for the caller.
 */
package com.melvenix.android.ui.baseview.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {
	protected Dialog dialog;

	/**
	 * Order matters: setupWindow reads the dialog that buildDialog has just created.
	 */
	private void recreateDialog(Context context, View view) {
		this.dissmiss();
		this.buildDialog(context, view);
		this.setupWindow(context);
	}

	public void showWithOptions(Context context, View view, boolean cancelable, boolean canceledOnTouchOutside) {
		this.recreateDialog(context, view);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		this.show();
	}

	protected void setupWindow(Context context) {
		Window window = dialog.getWindow();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Only the width is changed, to the full display width in pixels; the height keeps the
		// window's own value.
		lp.width = display.getWidth();
		window.setAttributes(lp);
	}

	protected void buildDialog(Context context, View view) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(view);
	}

	public void showDialog(Context context, View view) {
		this.recreateDialog(context, view);
		this.show();
	}

	/**
	 * Only a showing dialog is dismissed and cleared; one that was built but never shown stays
	 * referenced until buildDialog replaces it.
	 */
	protected void dissmiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;

		}
	}

	public Dialog showAndGet(Context context, View view) {
		this.recreateDialog(context, view);
		return dialog;
	}

	protected void show() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
}
