/*
 * Result callback for refreshing the public subscriptions from the server; failures do nothing. On
 * success it stores the current time under "last_subscribe_public_time", keyed by the user number
 * from AppConfig. It then posts message 18 so the handler reloads the list for the pending type,
 * and reports the refresh event.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.EventReporter;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class SubscribeRefreshCallback extends TaskCallback {
    final PublicSubscriptionActivity subscriptionActivity;

    SubscribeRefreshCallback(PublicSubscriptionActivity activity) {
        this.subscriptionActivity = activity;
    }

    public void onRefreshResponse(ApiResponse response) {
        if (response.isSuccessful()) {
            UserPrefs.getInstance().saveLong(AppConfig.getInstance().getCust3gNo2(), "last_subscribe_public_time", System.currentTimeMillis());
            this.subscriptionActivity.mHandler.obtainMessage(18).sendToTarget();
            EventReporter.reportEvent(this.subscriptionActivity.hostActivity, "contact_pubacc_refresh");
        }
    }

    @Override
    public void onResult(Object obj) {
        onRefreshResponse((ApiResponse) obj);
    }
}
