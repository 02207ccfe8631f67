/*
 * A click listener for the invite-success finish button. It dismisses the dialog, starts
 * HomeMainFragmentActivity, and then finishes the activity that showed the dialog, so that
 * activity does not stay behind home.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;

final class HomeNavigateClickListener implements View.OnClickListener {

	final Dialog dialog;
	final Activity activity;

	HomeNavigateClickListener(Dialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onClick(View v) {
		dialog.dismiss();
        Intent intent = new Intent(activity, HomeMainFragmentActivity.class);
	    // When home is already in the task, CLEAR_TOP closes the activities above it instead of
	    // stacking a second copy.
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    activity.startActivity(intent);	
	    activity.finish();
	}
}
