/*
 * Click handler for the submit button of ModifyPasswordAuthActivity. Each tap calls verifyCode on
 * the activity, which does the checking itself.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class ModifyPasswordAuthSubmitClickListener implements View.OnClickListener {
    final ModifyPasswordAuthActivity modifyPasswordAuthActivity;

    ModifyPasswordAuthSubmitClickListener(ModifyPasswordAuthActivity modifyPasswordAuthActivity) {
        this.modifyPasswordAuthActivity = modifyPasswordAuthActivity;
    }

    @Override
    public void onClick(View v) {
        modifyPasswordAuthActivity.verifyCode();
    }
}
