/*
 * Forwards a click on the verify control to BindEmailActivity.submitEmail; the listener keeps no
 * state beyond the activity reference.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class BindEmailVerifyListener implements android.view.View.OnClickListener {
    BindEmailVerifyListener(BindEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitEmail();
    }

    final BindEmailActivity activity;
}
