/*
 * Single-tap handler for a photo page that calls toggleBars on the browser activity reached
 * through its PageAdapter.
 */
package com.sysadex.enterprise.ui.report.activity;

import android.view.View;

import com.sysadex.enterprise.ui.widget.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener{
	final EDocBrowserActivity.PageAdapter listener;
	

	PhotoTapListener(EDocBrowserActivity.PageAdapter listener){
		this.listener = listener;
		
	}
	@Override
	public void onViewTap(View view, float x, float y) {
		listener.browser.toggleBars();
	}
}
