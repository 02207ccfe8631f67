package com.melvenix.android.ui.crouton;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Starts the in animation of a Crouton once its view has been laid out and schedules the
 * follow-up message for it.
 */
class InAnimationStarter implements ViewTreeObserver.OnGlobalLayoutListener {

	final CroutonManager owner;
	final View view;
	final Crouton item;

	InAnimationStarter(CroutonManager owner, View view, Crouton item) {
		this.owner = owner;
		this.view = view;
		this.item = item;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// The listener removes itself first, so the animation starts and the message is scheduled
		// only on the first layout pass. Below Jelly Bean only the older
		// removeGlobalOnLayoutListener name exists.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		} else {
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}

		// With no in animation, nothing is started, announced or scheduled.
		if (item.getInAnimation() != null) {
			view.startAnimation(item.getInAnimation());

			CroutonManager.announceText(item.getActivity(), item.getText());

			/*
			 * Schedule a delayed message once the configured duration and the in
			 * animation have passed, unless the duration is -1.
			 */
			if (-1 != item.getConfiguration().durationInMilliseconds) {
				// For example, a 3000 ms duration and a 400 ms in animation give a 3400 ms delay.
				owner.sendMessageDelayed(item, -1040155167,
						item.getConfiguration().durationInMilliseconds + item.getInAnimation().getDuration());
			}
		}
	}
}
