/*
 * Leaves the share success screen in three steps, in this order: it broadcasts light_app_share,
 * finishes this activity, and then calls HomeMainFragmentActivity.finishMainActivity.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;

class ShareSuccessHomeListener implements View.OnClickListener {
    final DialogShareSuccessActivity shareSuccessActivity;

    ShareSuccessHomeListener(DialogShareSuccessActivity activity) {
        shareSuccessActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("light_app_share");
        shareSuccessActivity.activity.sendBroadcast(intent);
        shareSuccessActivity.finish();
        HomeMainFragmentActivity.finishMainActivity();
    }
}
