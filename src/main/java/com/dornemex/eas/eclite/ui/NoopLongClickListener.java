/*
 * Consumes every long click by returning true, so the view's default long-press handling never
 * runs.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class NoopLongClickListener implements View.OnLongClickListener {
	final NewsWebViewActivity activity;
	
	NoopLongClickListener(NewsWebViewActivity outer) {
		activity = outer;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
