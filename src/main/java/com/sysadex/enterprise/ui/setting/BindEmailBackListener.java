/*
 * Finishes the email-binding activity when its back control is clicked; nothing is saved before
 * closing.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class BindEmailBackListener implements android.view.View.OnClickListener {
    BindEmailBackListener(BindEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final BindEmailActivity activity;
}
