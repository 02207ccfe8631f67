/*
 * Click handler for company-list headers; onClick does nothing and the adapter reference is never
 * read.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

/**
 * Header的点击事件
 *
 */
class HeaderClickListener implements View.OnClickListener {
	final CompanyListAdapter outer;

    HeaderClickListener(CompanyListAdapter outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
