/*
 * Confirm handler for a dialog on the About screen. It dismisses the dialog first, then asks the
 * activity to open the app's details settings, passing the activity itself as the context
 * argument.
 */
package com.sysadex.enterprise.ui.setting;

import com.ui.dialog.listener.ConfirmListener;
import com.ui.dialog.widget.ConfirmDialog;

class AboutDialogConfirmListener implements ConfirmListener {
    final AboutActivity activity;
    final ConfirmDialog dialog;

    AboutDialogConfirmListener(AboutActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        activity.openAppDetailsSettings(activity);
    }
}
