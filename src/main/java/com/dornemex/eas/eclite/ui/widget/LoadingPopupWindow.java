/*
 * Full-width, content-height popup that shows the loading layout on a fully transparent background
 * without taking focus. Each show method calls the superclass and then schedules an automatic
 * dismiss 6000 ms later: DelayedDismissTask runs on the handler and sends it a message, and
 * DismissHandler closes the window.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class LoadingPopupWindow extends PopupWindow {

	private Activity activity;
	private LayoutInflater inflater;

	Handler handler = new DismissHandler(this);

	public LoadingPopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;


		this.setHeight(LayoutParams.WRAP_CONTENT);

		this.setWidth(LayoutParams.MATCH_PARENT);

		this.setFocusable(false);

		this.setTouchable(true);

		this.setOutsideTouchable(false);


		ColorDrawable dw = new ColorDrawable(0x00000000);

		this.setBackgroundDrawable(dw);

		inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(com.sysadex.enterprise.R.layout.loading, null);

		this.setContentView(view);

	}

	public void scheduleAutoDismiss() {
		// Tasks from earlier shows stay pending, so the earliest one due dismisses the window even
		// if it has been shown again since.
		handler.postDelayed(new DelayedDismissTask(this), 6000);
	}

	public void showAsDropDown(View parent) {
		super.showAsDropDown(parent);
		scheduleAutoDismiss();
	}

	public void showAsDropDown(View parent, int xoff, int yoff) {
		super.showAsDropDown(parent, xoff, yoff);
		scheduleAutoDismiss();
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		scheduleAutoDismiss();
	}
}
