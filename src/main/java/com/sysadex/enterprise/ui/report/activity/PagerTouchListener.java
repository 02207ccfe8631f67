package com.sysadex.enterprise.ui.report.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches anywhere on the tab strip to the pager, so swipes there also turn pages.
 */
class PagerTouchListener implements View.OnTouchListener{
	final EDocumentActivity activity;
	PagerTouchListener(EDocumentActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return activity.viewPager.dispatchTouchEvent(arg1);
	}
}
