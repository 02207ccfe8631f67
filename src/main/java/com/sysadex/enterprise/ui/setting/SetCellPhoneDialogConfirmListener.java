package com.sysadex.enterprise.ui.setting;

import com.c.b.b.c;
import com.c.b.d.i;

class SetCellPhoneDialogConfirmListener implements c {
    final SetCellPhoneActivity setCellPhoneActivity;
    final i dialog;

    SetCellPhoneDialogConfirmListener(SetCellPhoneActivity setCellPhoneActivity, i dialog) {
        this.setCellPhoneActivity = setCellPhoneActivity;
        this.dialog = dialog;
    }

    /**
     * Dismisses before calling bindCellPhone, so the dialog is gone whatever that call shows next.
     */
    @Override
    public void rI() {
        dialog.dismiss();
        setCellPhoneActivity.bindCellPhone();
    }
}
