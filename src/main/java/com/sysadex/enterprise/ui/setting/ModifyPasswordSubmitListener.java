/*
 * Routes a click on the submit control to ModifyPasswordActivity.changePassword; the listener
 * keeps only the activity reference.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class ModifyPasswordSubmitListener implements android.view.View.OnClickListener {
    ModifyPasswordSubmitListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changePassword();
    }

    final ModifyPasswordActivity activity;
}
