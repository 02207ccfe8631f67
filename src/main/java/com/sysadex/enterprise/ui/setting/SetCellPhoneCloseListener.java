/*
 * Click handler that closes the phone-number screen by finishing the SetCellPhoneActivity it was
 * created with.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class SetCellPhoneCloseListener implements View.OnClickListener {
    final SetCellPhoneActivity setCellPhoneActivity;

    SetCellPhoneCloseListener(SetCellPhoneActivity setCellPhoneActivity) {
        this.setCellPhoneActivity = setCellPhoneActivity;
    }

    @Override public void onClick(View v) {
        setCellPhoneActivity.finish();
    }
}
