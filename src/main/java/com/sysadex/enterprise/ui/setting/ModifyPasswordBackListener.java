/*
 * Finishes the password-change activity when its back control is clicked, closing the screen
 * without sending anything.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class ModifyPasswordBackListener implements android.view.View.OnClickListener {
    ModifyPasswordBackListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final ModifyPasswordActivity activity;
}
