/*
 * Click handler that, on each tap, asks setCellphoneSecondActivity to show its phone confirmation
 * dialog instead of sending anything directly.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class SetCellphoneSecondSubmitListener implements View.OnClickListener {
    final setCellphoneSecondActivity setCellphoneSecondActivity;

    SetCellphoneSecondSubmitListener(setCellphoneSecondActivity setCellphoneSecondActivity) {
        this.setCellphoneSecondActivity = setCellphoneSecondActivity;
    }

    @Override public void onClick(View v) {
        setCellphoneSecondActivity.showConfirmPhoneDialog();
    }
}
