/*
 * Toggles the mobile phone section of the user info screen. Each click flips mobileInfoExpanded,
 * shows or hides mobilePhoneLayout2 and swaps mobileRowImage between the close and open drawables,
 * so the flag and the view change together.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.sysadex.enterprise.R;

class InfoPanelToggleListener implements View.OnClickListener {
	final XTUserInfoFragmentActivity activity;

	InfoPanelToggleListener(XTUserInfoFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!this.activity.mobileInfoExpanded) {
			this.activity.mobileInfoExpanded = true;
			this.activity.mobilePhoneLayout2.setVisibility(View.VISIBLE);
			this.activity.mobileRowImage.setImageResource(R.drawable.user_info_close_img);
			return;
		}
			this.activity.mobileInfoExpanded = false;
			this.activity.mobilePhoneLayout2.setVisibility(View.GONE);
			this.activity.mobileRowImage.setImageResource(R.drawable.user_info_open_img);

	}
}
