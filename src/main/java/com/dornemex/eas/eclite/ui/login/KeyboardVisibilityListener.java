/*
 * On every global layout of the email login screen, hides viewImage while the soft keyboard
 * appears open and shows it otherwise.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;
import android.view.ViewTreeObserver;

import com.melvenix.android.util.CommonUtils;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final EmailLoginActivity activity;
	
	KeyboardVisibilityListener(EmailLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		// The keyboard counts as open when the root view is more than 100dp taller than rootView.
		// For example, at density 3 a 900px gap exceeds the 300px threshold and hides the image.
		int heightDiff = activity.rootView.getRootView().getHeight() - activity.rootView.getHeight();
        if (heightDiff > CommonUtils.dpToPx(activity, 100.0F)) {
        	activity.viewImage.setVisibility(View.GONE);
        } else {
        	activity.viewImage.setVisibility(View.VISIBLE);
        }
	}
}
