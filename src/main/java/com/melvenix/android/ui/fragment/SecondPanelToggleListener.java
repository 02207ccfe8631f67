/*
 * Toggles the other-info section of the user info screen. Each click flips otherInfoExpanded,
 * shows or hides otherInfoLayout2 and swaps otherRowImage between the close and open drawables, so
 * the flag and the view change together.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.sysadex.enterprise.R;

class SecondPanelToggleListener implements View.OnClickListener {
	final XTUserInfoFragmentActivity activity;

	SecondPanelToggleListener(XTUserInfoFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!this.activity.otherInfoExpanded) {
			this.activity.otherInfoExpanded = true;
			this.activity.otherInfoLayout2.setVisibility(View.VISIBLE);
			this.activity.otherRowImage.setImageResource(R.drawable.user_info_close_img);
			return;
		}
			this.activity.otherInfoExpanded = false;
			this.activity.otherInfoLayout2.setVisibility(View.GONE);
			this.activity.otherRowImage.setImageResource(R.drawable.user_info_open_img);

	}
}
