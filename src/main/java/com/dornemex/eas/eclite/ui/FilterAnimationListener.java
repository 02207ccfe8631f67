package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the filter layout visible while the animation plays and removes it from layout once it
 * ends.
 */
class FilterAnimationListener implements Animation.AnimationListener {
	final ChatMsgTodoActivity activity;

	FilterAnimationListener(ChatMsgTodoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.filterLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.filterLayout.setVisibility(View.GONE);
	}

}
