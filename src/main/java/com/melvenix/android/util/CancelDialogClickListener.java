/*
 * Handles the confirm button of the dialog shown after a company request is cancelled, finishing
 * the calling screen only when the owning task was built with finishOnConfirm.
 */
package com.melvenix.android.util;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class CancelDialogClickListener implements BaseDialog.ButtonClickListener {

    final CompanyCancelTask parent;

    CancelDialogClickListener(CompanyCancelTask parent) {
        this.parent = parent;
    }

    @Override
    public void onButtonClick(View v) {
        if (parent.finishOnConfirm) {
            ActivityNavigator.finishActivity(parent.context);
        }
    }
}
