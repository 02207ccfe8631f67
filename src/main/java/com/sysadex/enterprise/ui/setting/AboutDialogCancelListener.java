/*
 * Cancel handler for a confirm dialog on the About screen. It dismisses the dialog it was built
 * with and leaves the activity untouched, so cancelling starts no further action.
 */
package com.sysadex.enterprise.ui.setting;

import com.ui.dialog.listener.CancelListener;
import com.ui.dialog.widget.ConfirmDialog;

class AboutDialogCancelListener implements CancelListener {
    final AboutActivity activity;
    final ConfirmDialog dialog;

    AboutDialogCancelListener(AboutActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
