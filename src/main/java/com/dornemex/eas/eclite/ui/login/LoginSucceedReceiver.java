package com.dornemex.eas.eclite.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the create-company screen once a login succeeds elsewhere.
 */
class LoginSucceedReceiver extends BroadcastReceiver {

	final CreateEnterpriseActivity activity;

	LoginSucceedReceiver(CreateEnterpriseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.dornemex.xt.login_succeed".equals(intent.getAction()) && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
