/*
 * Confirm handler for a dialog on setCellphoneSecondActivity. It dismisses the dialog, restarts
 * the activity's countdown timer and then asks the activity to resend the code.
 */
package com.sysadex.enterprise.ui.setting;

import com.ui.dialog.listener.ConfirmListener;
import com.ui.dialog.widget.ConfirmDialog;

class SetCellphoneSecondConfirmListener implements ConfirmListener {
    final setCellphoneSecondActivity setCellphoneSecondActivity;
    final ConfirmDialog dialog;

    SetCellphoneSecondConfirmListener(setCellphoneSecondActivity setCellphoneSecondActivity, ConfirmDialog dialog) {
        this.setCellphoneSecondActivity = setCellphoneSecondActivity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        // The timer starts before the resend call, so the countdown runs even if that request
        // later fails.
        setCellphoneSecondActivity.countDownTimer.start();
        setCellphoneSecondActivity.resendCode();
    }
}
