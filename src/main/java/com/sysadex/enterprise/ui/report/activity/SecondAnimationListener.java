/*
 * Last step of the entry animation. When the set that zooms and drops the view ends, it brings the
 * end view to the front and opens the document browser with no extras. The views and activity come
 * from the FirstAnimationListener that created it.
 */
package com.sysadex.enterprise.ui.report.activity;

import android.content.Intent;
import android.util.Log;
import android.view.animation.Animation;

class SecondAnimationListener implements Animation.AnimationListener {
	final FirstAnimationListener firstListener;
	SecondAnimationListener(FirstAnimationListener firstListener){
		this.firstListener = firstListener;
	}
			@Override
			public void onAnimationEnd(Animation animation) {
				firstListener.endView.bringToFront();
				firstListener.activity.startActivity(new Intent(firstListener.activity, EDocBrowserActivity.class));
				Log.e("EDocDebug", "sec set onAnimationEnd");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
	
}
