/*
 * Click listener whose onClick does nothing; it keeps the CommonItemHolder given to it without
 * using it.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final CommonItemHolder target;

	NoOpClickListener(CommonItemHolder target) {
		super();
		this.target = target;
	}

	@Override
	public void onClick(View v) {

	}
}
