/*
 * Cancel handler for the confirm dialog on SetCellPhoneActivity. It dismisses the dialog and does
 * not call bindCellPhone, so this path sends no request.
 */
package com.sysadex.enterprise.ui.setting;

import com.ui.dialog.listener.CancelListener;
import com.ui.dialog.widget.ConfirmDialog;

class SetCellPhoneDialogCancelListener implements CancelListener {
    final SetCellPhoneActivity setCellPhoneActivity;
    final ConfirmDialog dialog;

    SetCellPhoneDialogCancelListener(SetCellPhoneActivity setCellPhoneActivity, ConfirmDialog dialog) {
        this.setCellPhoneActivity = setCellPhoneActivity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
