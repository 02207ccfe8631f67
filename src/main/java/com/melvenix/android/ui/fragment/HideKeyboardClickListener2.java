/*
 * Passes appCenterFragment.mActivity to ActivityNavigator.finishActivity on click and does nothing
 * else to the fragment.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class HideKeyboardClickListener2 implements View.OnClickListener {
	final AppCenterFragment appCenterFragment;

    HideKeyboardClickListener2(AppCenterFragment appCenterFragment) {
		this.appCenterFragment = appCenterFragment;
	}

    @Override
    public void onClick(View view) {
        ActivityNavigator.finishActivity(appCenterFragment.mActivity);
	}
}
