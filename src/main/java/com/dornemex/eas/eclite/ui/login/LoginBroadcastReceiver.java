/*
 * Receives login-flow broadcasts for a login screen. The login-succeeded, bind-succeeded and
 * light_app_share actions close the activity unless it is already finishing. An SMS_SENT_OUT
 * broadcast calls onSmsSentOut only when its result code is RESULT_OK.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginBroadcastReceiver extends BroadcastReceiver {

	final LoginBaseFrameActivity activity;
	
	LoginBroadcastReceiver(LoginBaseFrameActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onReceive(Context context, Intent intent) {
        // Requires every delivered intent to have an action; a null action would throw on equals.
        String action = intent.getAction();
        if (action.equals("com.dornemex.xt.login_succeed")
                || action.equals("com.dornemex.xt.bind_succeed")
                || action.equals("light_app_share")) {
        	if (!activity.isFinishing()) {
        		activity.finish(); 
        	}
        } else if (action.equals("SMS_SENT_OUT")) {
            // Any result code other than RESULT_OK, such as a send failure, is ignored.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    activity.onSmsSentOut();
                    break;
            }
        }
	}

}
