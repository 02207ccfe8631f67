/*
 * Forwards every touch on the label strip to the month pager, so swipes there page it as well.
 */
package com.sysadex.enterprise.ui.report.activity;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener{
	final EDocumentActivity activity;
	PagerTouchListener(EDocumentActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.viewPager.dispatchTouchEvent(event);
	}
}
