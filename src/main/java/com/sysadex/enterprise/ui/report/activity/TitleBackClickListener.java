/*
 * Back-button handler for the title bar that finishes the document screen, closing it.
 */
package com.sysadex.enterprise.ui.report.activity;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
	final EDocumentActivity activity;
	TitleBackClickListener(EDocumentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
