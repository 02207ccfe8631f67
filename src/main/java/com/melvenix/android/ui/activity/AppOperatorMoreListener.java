/*
 * Handles a click by calling ActivityNavigator.startActivityWithBundle with AppCenterActivity and
 * a bundle whose BUNDLE_SHOW_TYPE entry is 2. The listener keeps no state beyond the activity it
 * launches from.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

/**
 * 点击查看更多
 */
class AppOperatorMoreListener implements View.OnClickListener {
    final AppOperatorActivity operatorActivity;

    AppOperatorMoreListener(final AppOperatorActivity operatorActivity) {
        this.operatorActivity = operatorActivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_SHOW_TYPE", 2);
        ActivityNavigator.startActivityWithBundle(operatorActivity, AppCenterActivity.class, bundle);
    }
}
