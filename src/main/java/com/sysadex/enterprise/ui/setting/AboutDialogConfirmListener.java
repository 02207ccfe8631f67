package com.sysadex.enterprise.ui.setting;

import com.c.b.b.c;
import com.c.b.d.i;

class AboutDialogConfirmListener implements c {
    final AboutActivity activity;
    final i dialog;

    AboutDialogConfirmListener(AboutActivity activity, i dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Dismisses first, then calls openAppDetailsSettings with the activity as its argument.
     */
    @Override
    public void rI() {
        dialog.dismiss();
        activity.openAppDetailsSettings(activity);
    }
}
