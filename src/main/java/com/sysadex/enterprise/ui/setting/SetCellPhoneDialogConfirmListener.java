/*
 * Confirm handler for the dialog on SetCellPhoneActivity. It dismisses the dialog before calling
 * bindCellPhone, so whatever the activity does next runs with the dialog already closed.
 */
package com.sysadex.enterprise.ui.setting;

import com.ui.dialog.listener.ConfirmListener;
import com.ui.dialog.widget.ConfirmDialog;

class SetCellPhoneDialogConfirmListener implements ConfirmListener {
    final SetCellPhoneActivity setCellPhoneActivity;
    final ConfirmDialog dialog;

    SetCellPhoneDialogConfirmListener(SetCellPhoneActivity setCellPhoneActivity, ConfirmDialog dialog) {
        this.setCellPhoneActivity = setCellPhoneActivity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        setCellPhoneActivity.bindCellPhone();
    }
}
