/*
 * Click handler for the next button of SetCellPhoneActivity. Each tap calls confirmCellPhone on
 * the activity.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class SetCellPhoneNextClickListener implements View.OnClickListener {
    final SetCellPhoneActivity setCellPhoneActivity;

    SetCellPhoneNextClickListener(SetCellPhoneActivity setCellPhoneActivity) {
        this.setCellPhoneActivity = setCellPhoneActivity;
    }

    @Override public void onClick(View v) {
        setCellPhoneActivity.confirmCellPhone();
    }
}
