/*
 * Broadcast receiver for NewMsgFragment that tracks connectivity. On a net-state broadcast it
 * hides the failure banner and restarts fetching and push when connected, or shows the banner and
 * stops fetching when not; a connect-success broadcast only hides the banner.
 */
package com.melvenix.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.push.PushManager;
import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;

class NewMsgNetStateReceiver extends BroadcastReceiver {
	final NewMsgFragment newMsgFragment;
	
	NewMsgNetStateReceiver(NewMsgFragment newMsgFragment){
		this.newMsgFragment = newMsgFragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.dornemex.xt.net_state")) {
			if (NetworkStateReceiver.isNetworkConnected()) {
				if (newMsgFragment.networkFailedView != null
						&& newMsgFragment.networkFailedView.getVisibility() != View.GONE) {
					newMsgFragment.networkFailedView.setVisibility(View.GONE);
				}
				// Fetching restarts on its own thread through NetStateRecoveryRunnable rather than
				// inside onReceive; push resumes only while the activity is not finishing.
				new Thread(new NetStateRecoveryRunnable(this)).start();
				if (!AppUtils.isActivityFinishing(newMsgFragment.mActivity)) {
					PushManager.resumePushService(newMsgFragment.mActivity);
				}
			} else {
				// Visibility is changed only when it differs, and a null banner view is skipped;
				// fetching stops either way.
				if (newMsgFragment.networkFailedView != null
						&& newMsgFragment.networkFailedView.getVisibility() != View.VISIBLE)
					newMsgFragment.networkFailedView.setVisibility(View.VISIBLE);

				newMsgFragment.fetcher.stopFetch();
			}
		} else if (intent.getAction().equals("com.dornemex.network.connect.success")) {
			if (newMsgFragment.networkFailedView != null
					&& newMsgFragment.networkFailedView.getVisibility() != View.GONE) {
				newMsgFragment.networkFailedView.setVisibility(View.GONE);
			}
		}

	}

}
