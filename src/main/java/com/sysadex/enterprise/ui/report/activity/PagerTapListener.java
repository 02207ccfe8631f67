/*
 * Opens the document browser when the month pager is tapped rather than swiped, passing the middle
 * month label as the "yearMonth" extra.
 */
package com.sysadex.enterprise.ui.report.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.sysadex.enterprise.R;

class PagerTapListener implements View.OnTouchListener{
	final EDocumentActivity activity;
	PagerTapListener(EDocumentActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.currentPoint.x = event.getX();
		activity.currentPoint.y = event.getY();
		if(event.getAction() == MotionEvent.ACTION_DOWN){
	    	activity.downPoint.x = event.getX();  		
	    	activity.downPoint.y = event.getY();
	    }
	    if(event.getAction() == MotionEvent.ACTION_UP){
		    // A tap means the finger moved less than 5 px on both axes between down and up; down
		    // at (100,200) and up at (103,198) opens the browser.
		    if(  (Math.abs(activity.downPoint.x - activity.currentPoint.x)< 5)
			&&(Math.abs(activity.downPoint.y - activity.currentPoint.y)<5)){
	        	Intent intent = new Intent(activity, EDocBrowserActivity.class);
	        	intent.putExtra("yearMonth", activity.secondMonthView.getText());  
	        	activity.startActivity(intent);
	        	activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			}	
		}
		// Returning false leaves the event to the pager, so swipes still turn pages.
		return false;
	}
}
