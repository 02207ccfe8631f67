package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.util.Logger;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;

class TodoBroadcastReceiver extends BroadcastReceiver {
	final ChatMsgTodoActivity activity;

	TodoBroadcastReceiver(ChatMsgTodoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(
				"com.dornemex.xt.chatactivity_close")) {
			String groupId = intent.getExtras().getString(
					"groupId");
			// Only the broadcast matching this screen's group id closes it. A missing extra gives
			// null, which fails the equals check.
			if (activity.group.groupId.equals(groupId)) {
				activity.finish();
			}

		} else if (intent
				.getAction()
				.equals("light_app_share_chat")) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		} else if (intent.getAction().equals("com.dornemex.xt.net_state")) {
			// The banner follows the current connection state as reported by NetworkStateReceiver,
			// not data in the intent, and is skipped if the view was never created.
			if (activity.networkFailedView != null) {
				if (NetworkStateReceiver.isNetworkConnected()) {
					activity.networkFailedView.setVisibility(View.GONE);
				} else {
					activity.networkFailedView.setVisibility(View.VISIBLE);
				}
			}

		} else if (intent.getAction().equals(
				"com.dornemex.network.connect.success")) {

			Logger.i("ChatActivity", "[ACTION_NETWORK_CONNECTED]网络连接成功");

			// A successful connection only hides the banner; it never shows it.
			if (activity.networkFailedView != null
					&& activity.networkFailedView.getVisibility() != View.GONE) {
				activity.networkFailedView.setVisibility(View.GONE);
			}

		} else if (intent.getAction().equals(
				"light_app_share")) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		} else if (intent.getAction().equals("dfine_todomsg_status_changed")) {
			activity.applyTodoStatus();
		}

	}

}
