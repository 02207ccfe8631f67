/*
 * Listener on the inner translate of playEntryAnimation that only writes each lifecycle event to
 * the debug log; the chained steps run from the set's own listener.
 */
package com.sysadex.enterprise.ui.report.activity;

import android.util.Log;
import android.view.animation.Animation;

class LoggingAnimationListener implements Animation.AnimationListener {
	final EDocumentActivity activity;
	LoggingAnimationListener(EDocumentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
	    Log.e("EDocDebug", "onAnimationEnd");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	    Log.e("EDocDebug", "onAnimationRepeat");
	}

	@Override
	public void onAnimationStart(Animation animation) {
	    Log.e("EDocDebug", "onAnimationStart");
	}
}
