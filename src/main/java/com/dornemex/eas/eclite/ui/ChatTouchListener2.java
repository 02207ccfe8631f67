/*
 * Touch handler for the chat screen. When the sub menu popup is showing, a touch only dismisses it
 * and returns true, consuming the event. Otherwise it tracks vertical drag to hide or show the
 * share menu, hides the keyboard and input panel, and returns false so the view still handles the
 * touch.
 */
package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.ui.utils.MiscUtils;

class ChatTouchListener2 implements View.OnTouchListener {
	final ChatActivity activity;
	boolean firstMove;
	float downY;
	private final int touchSlop;

	ChatTouchListener2(ChatActivity act)
	{
		this.activity = act;
		this.touchSlop = MiscUtils.dpToPx(MelvenixApplication.getContext(), 15f);		
		this.firstMove = true;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.subMenuPopup != null && activity.subMenuPopup.isShowing()) {
			activity.subMenuPopup.dismiss();
		} else {
			float y = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downY = y;
				firstMove = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				downY = 0;
				firstMove = true;
				if (activity.shareMenuPopup != null && activity.shareMenuPopup.isShowing() && activity.scrollRunnable != null) {
					activity.handler.postDelayed(activity.scrollRunnable, 2000);
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (firstMove) {
					downY = y;
				}
				firstMove = false;
				// Example with a 30 px slop: a 40 px downward drag hides the menu, any upward drag
				// shows it, and a drag of 0 to 30 px leaves it as it is.
				if (y - downY > touchSlop && activity.shareMenuPopup != null) {
					activity.shareMenuPopup.hideMenu(true);
				} else {
					if (y - downY < 0 && activity.shareMenuPopup != null) {
						activity.shareMenuPopup.showMenu(true);
					}
				}
			}
			AppUtils.hideKeyboard(activity);
			activity.inputPanel.hide();
			return false;
		}
		return true;
	}
}
