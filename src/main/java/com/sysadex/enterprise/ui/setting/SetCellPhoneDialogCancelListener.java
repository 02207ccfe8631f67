package com.sysadex.enterprise.ui.setting;

import com.c.b.b.b_2;
import com.c.b.d.i;

class SetCellPhoneDialogCancelListener implements b_2 {
    final SetCellPhoneActivity setCellPhoneActivity;
    final i dialog;

    SetCellPhoneDialogCancelListener(SetCellPhoneActivity setCellPhoneActivity, i dialog) {
        this.setCellPhoneActivity = setCellPhoneActivity;
        this.dialog = dialog;
    }

    /**
     * rH only dismisses the dialog. The activity is left as it was and nothing is bound.
     */
    @Override
    public void rH() {
        dialog.dismiss();
    }
}
