/*
 * Second step of the entry animation. When the first upward move ends, it raises the start view
 * and plays a 2 s set that scales the view 2.5 times around its centre while moving it from 560 px
 * up to 150 px down. A SecondAnimationListener, which reads this object's views and activity,
 * takes over when that set ends.
 */
package com.sysadex.enterprise.ui.report.activity;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

class FirstAnimationListener implements Animation.AnimationListener {
    	final View startvView;
    	final View endView;
    	final EDocumentActivity activity;
		FirstAnimationListener(EDocumentActivity activity, View startvView, View endView){
			this.activity = activity;
			this.startvView = startvView;
			this.endView = endView;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			
		    Log.e("EDocDebug", "set onAnimationEnd");
		    // bringToFront draws this view above its siblings while it grows.
		    startvView.bringToFront();
		    
		    AnimationSet set = new AnimationSet(true);
		    Animation drop = new TranslateAnimation(0, 0, -560, 150);
		    drop.setRepeatCount(0);
		    drop.setDuration(2000);
		    
		    // Both pivots are relative to the view at 0.5, which is its centre.
		    Animation zoom = new ScaleAnimation(1.0f,2.5f,1.0f,2.5f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		    zoom.setDuration(2000);
		    set.addAnimation(zoom);
		    set.addAnimation(drop);
		    
		    startvView.startAnimation(set);
		    set.setAnimationListener(new SecondAnimationListener(FirstAnimationListener.this));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		    Log.e("EDocDebug", "set onAnimationRepeat");
		}

		@Override
		public void onAnimationStart(Animation animation) {
		    Log.e("EDocDebug", "set onAnimationStart");
		}    	
}
