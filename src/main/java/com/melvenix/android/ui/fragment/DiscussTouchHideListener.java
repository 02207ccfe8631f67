/*
 * On each touch, hides the soft keyboard and the attachment panel. It then returns the view's own
 * touch result, so the view still handles the gesture.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.util.AppUtils;

class DiscussTouchHideListener
implements View.OnTouchListener {
	
	final DiscussTaskFragment discussFragment;

	DiscussTouchHideListener(DiscussTaskFragment fragment) {
		discussFragment = fragment;
	}

	@Override
	public boolean onTouch(View c, MotionEvent event) {
		AppUtils.hideKeyboard(discussFragment);
		discussFragment.attachmentPanel.hide();
		return c.onTouchEvent(event);
	}
}
