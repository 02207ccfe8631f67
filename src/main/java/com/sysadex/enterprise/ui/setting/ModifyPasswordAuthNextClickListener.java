/*
 * Click handler for the next button of ModifyPasswordAuthActivity. Each tap calls sendCode once on
 * the activity, which owns the request itself.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class ModifyPasswordAuthNextClickListener implements View.OnClickListener {
    final ModifyPasswordAuthActivity modifyPasswordAuthActivity;

    ModifyPasswordAuthNextClickListener(ModifyPasswordAuthActivity modifyPasswordAuthActivity) {
        this.modifyPasswordAuthActivity = modifyPasswordAuthActivity;
    }

    @Override
    public void onClick(View v) {
        modifyPasswordAuthActivity.sendCode();
    }
}
