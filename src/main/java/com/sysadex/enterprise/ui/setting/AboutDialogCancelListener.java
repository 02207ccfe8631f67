package com.sysadex.enterprise.ui.setting;

import com.c.b.b.b_2;
import com.c.b.d.i;

class AboutDialogCancelListener implements b_2 {
    final AboutActivity activity;
    final i dialog;

    AboutDialogCancelListener(AboutActivity activity, i dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * rH only dismisses the dialog; openAppDetailsSettings is not called.
     */
    @Override
    public void rH() {
        dialog.dismiss();
    }
}
