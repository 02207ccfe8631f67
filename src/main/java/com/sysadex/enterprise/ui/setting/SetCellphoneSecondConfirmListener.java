package com.sysadex.enterprise.ui.setting;

import com.c.b.b.c;
import com.c.b.d.i;

class SetCellphoneSecondConfirmListener implements c {
    final setCellphoneSecondActivity setCellphoneSecondActivity;
    final i dialog;

    SetCellphoneSecondConfirmListener(setCellphoneSecondActivity setCellphoneSecondActivity, i dialog) {
        this.setCellphoneSecondActivity = setCellphoneSecondActivity;
        this.dialog = dialog;
    }

    @Override
    public void rI() {
        // Dismisses first. The countdown starts before the resend request, so it runs even if that
        // request later fails.
        dialog.dismiss();
        setCellphoneSecondActivity.countDownTimer.start();
        setCellphoneSecondActivity.resendCode();
    }
}
