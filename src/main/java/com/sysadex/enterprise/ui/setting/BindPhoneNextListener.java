/*
 * On click, starts SetCellPhoneActivity from the phone-binding screen with an intent that carries
 * no extras; the current screen is not finished and stays beneath it.
 */
package com.sysadex.enterprise.ui.setting;

import android.content.Intent;
import android.view.View;

class BindPhoneNextListener implements android.view.View.OnClickListener {
    BindPhoneNextListener(BindCellPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SetCellPhoneActivity.class);
        activity.startActivity(intent);
    }

    final BindCellPhoneActivity activity;
}
