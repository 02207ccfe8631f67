/*
 * Checks the phone number typed on the bind input screen. If the activity accepts it, this
 * disables the next button and shows the confirmation dialog for the current user.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.KeyboardUtils;
import com.dornemex.eas.eclite.model.CurrentUser;

/**
 * 提交操作监听器，检查用户输入是否有效，有效则提交
 */
class BindInputSubmitListener implements View.OnClickListener {
    final MobileBindInputActivity activity;

    BindInputSubmitListener(MobileBindInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = KeyboardUtils.getInputText(this.activity.phoneEdit);
        if (this.activity.validatePhoneNumber(phoneNumber)) {
            this.activity.nextButton.setEnabled(false);
            // Passes the activity's phoneNumber field, not the local text read above.
            this.activity.showCode102Dialog(CurrentUser.get().openId, this.activity.phoneNumber);
        }
    }
}
