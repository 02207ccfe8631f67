/*
 * Cancel handler for the dialog on setCellphoneSecondActivity. It only dismisses the dialog, so it
 * starts neither the countdown timer nor a resend.
 */
package com.sysadex.enterprise.ui.setting;

import com.ui.dialog.listener.CancelListener;
import com.ui.dialog.widget.ConfirmDialog;

class SetCellphoneSecondDialogCancelListener implements CancelListener {
    final setCellphoneSecondActivity setCellphoneSecondActivity;
    final ConfirmDialog dialog;

    SetCellphoneSecondDialogCancelListener(setCellphoneSecondActivity setCellphoneSecondActivity, ConfirmDialog dialog) {
        this.setCellphoneSecondActivity = setCellphoneSecondActivity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
