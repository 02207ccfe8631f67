/*
 * Click handler that finishes the ModifyPasswordAuthActivity passed to its constructor, closing
 * that screen with no request and no result.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class ModifyPasswordAuthCloseListener implements View.OnClickListener {
    final ModifyPasswordAuthActivity modifyPasswordAuthActivity;

    ModifyPasswordAuthCloseListener(ModifyPasswordAuthActivity modifyPasswordAuthActivity) {
        this.modifyPasswordAuthActivity = modifyPasswordAuthActivity;
    }

    @Override
    public void onClick(View v) {
        modifyPasswordAuthActivity.finish();
    }
}
