/*
 * Handles the title bar's right button on the creation screen by opening the dialog that confirms
 * turning the gesture lock off.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.view.View;

class ConfirmCancelClickListener implements View.OnClickListener{


    private final CreateGesturePasswordActivity activity;

    ConfirmCancelClickListener(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmCancelSetting();
    }
}
