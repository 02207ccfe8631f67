/*
 * Animation listener that disables a view while an animation runs and enables it again when the
 * animation ends, so the view takes no input meanwhile.
 */
package com.melvenix.android.ui.view;

import android.view.View;
import android.view.animation.Animation;

import com.sysadex.enterprise.ui.widget.TitleBar;

class ViewEnableAnimationListener implements Animation.AnimationListener {
	final TitleBar titleBar;
	final View view;
	
	ViewEnableAnimationListener(TitleBar titleBar, View view) {
		this.titleBar = titleBar;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setEnabled(false);
	}
}
