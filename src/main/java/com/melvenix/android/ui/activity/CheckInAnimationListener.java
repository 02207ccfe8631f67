/*
 * When the first list item's check-in animation ends, asks the activity, reached through the
 * handler, to show its location tip.
 */
package com.melvenix.android.ui.activity;

import android.view.animation.Animation;

class CheckInAnimationListener implements Animation.AnimationListener {

	final CheckInHandler handler;
	CheckInAnimationListener(CheckInHandler h)
	{
		handler = h;
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		handler.activity.showLocationTip();
	}
}
