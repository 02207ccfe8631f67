/*
 * Back handler that closes the location screen through finishWithAnim, using the bottom-to-top in
 * and out animations.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.sysadex.enterprise.R;

class SelectLocationBackClickListener implements View.OnClickListener {

	final SelectLocationActivity activity;

	SelectLocationBackClickListener(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnim(R.anim.bottom_to_top_in,
				R.anim.bottom_to_top_out);
	}
}
