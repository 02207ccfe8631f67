/*
 * Base for dialogs pinned to the bottom of the screen. onCreate caches the window, sets the bottom
 * animation style and bottom gravity, and stretches the width to the full display width. The
 * offset, gravity and animation setters all write to that cached window, so they only work once
 * onCreate has run, which happens on the first show().
 */
package com.melvenix.android.dailog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sysadex.enterprise.R;

/**
 * 底部对话框基础
 */

public class BaseDialog2 extends AlertDialog {

	protected Context mContext;
	protected Window window;

	/**
	 * Hook for subclasses to bind their views; it is empty here and this class never calls it.
	 */
	protected void initViews() {}

	public BaseDialog2(Context context) {
		super(context);
		mContext = context;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	public BaseDialog2(Context context, int theme) {
		super(context, theme);
		mContext = context;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Unlike the other two constructors, this one leaves the cancel behaviour to the arguments
	 * passed in.
	 */
	public BaseDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}


	/**
	 * window is null until onCreate, so call this only after the dialog has been shown.
	 */
	public void setOffsetY(int offset) {
		WindowManager.LayoutParams wmlp = window.getAttributes();
		wmlp.y = offset;
		window.setAttributes(wmlp);
	}

    public void setOffsetByViewHeight(View view) {
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.y = view.getHeight();
        window.setAttributes(wmlp);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		window = getWindow();
		window.setWindowAnimations(R.style.dialog_bottom);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wmlp = window.getAttributes();
		wmlp.width = window.getWindowManager().getDefaultDisplay().getWidth();
		window.setAttributes(wmlp);
	}

    public void setGravity(int gravity) {
        window.setGravity(gravity);
    }

    public void setWindowAnimations(int animations) {
        window.setWindowAnimations(animations);
    }
}
