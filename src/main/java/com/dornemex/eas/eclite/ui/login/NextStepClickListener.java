/*
 * Handles the next-step click on a login screen, branching first on forceLogin and then on the
 * activity's from value.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.sysadex.enterprise.R;

class NextStepClickListener implements View.OnClickListener {

	final LoginBaseFrameActivity activity;
	final boolean forceLogin;
	
	NextStepClickListener(LoginBaseFrameActivity a, boolean force) {
		activity = a;
		forceLogin = force;
	}
	
	@Override
	public void onClick(View v) {
		// forceLogin skips the from checks and opens the email login page through the activity.
		if (forceLogin) {
			activity.openEmailLoginPage();
		} else {
			// A from value of 0 opens email login with the extras unchanged. A value of 1 first
			// adds the inviter info, the from value and the two source strings. Any other value
			// does nothing.
			if (activity.from == 0) {
				ActivityNavigator.startActivityWithBundle(activity.context, EmailLoginActivity.class,
						activity.extras);
				activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			} else if (activity.from == 1) {
				// These puts write into the activity's own extras, so the values remain in that
				// bundle for any later launch from it.
				activity.extras.putSerializable("inviter_user_info", activity.inviterInfo);
				activity.extras.putInt("ACTION_EXTRA_FROM", activity.from);
				activity.extras.putString(activity.fromKey, activity.fromSource);
				activity.extras.putString(activity.qingKey, activity.qingSource);
				ActivityNavigator.startActivityWithBundle(activity.context, EmailLoginActivity.class,
						activity.extras);
				activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
	}
}
