package com.sysadex.enterprise.ui.setting;

import com.c.b.b.b_2;
import com.c.b.d.i;

class SetCellphoneSecondDialogCancelListener implements b_2 {
    final setCellphoneSecondActivity setCellphoneSecondActivity;
    final i dialog;

    SetCellphoneSecondDialogCancelListener(setCellphoneSecondActivity setCellphoneSecondActivity, i dialog) {
        this.setCellphoneSecondActivity = setCellphoneSecondActivity;
        this.dialog = dialog;
    }

    /**
     * rH only dismisses the dialog. The countdown is not started and no code is resent.
     */
    @Override
    public void rH() {
        dialog.dismiss();
    }
}
