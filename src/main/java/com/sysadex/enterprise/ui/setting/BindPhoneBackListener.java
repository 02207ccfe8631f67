/*
 * Finishes the phone-binding activity when its back control is clicked, removing that screen from
 * the back stack.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class BindPhoneBackListener implements android.view.View.OnClickListener {
    BindPhoneBackListener(BindCellPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final BindCellPhoneActivity activity;
}
