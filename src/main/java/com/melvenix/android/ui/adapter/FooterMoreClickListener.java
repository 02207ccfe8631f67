package com.melvenix.android.ui.adapter;

import android.view.View;

/**
 * Set on a reused "more" footer so that it takes its clicks itself, as the newly built footer
 * does with NoOpClickListener; taps on it reach no row below.
 */
class FooterMoreClickListener implements View.OnClickListener {
	final CommonItemHolder holder;

	FooterMoreClickListener(CommonItemHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		v.setPressed(false);
	}
}
