package com.melvenix.android.util;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class OrgSetupConfirmListener implements BaseDialog.ButtonClickListener {
    final OrgSetupDialogCallback owner;

    OrgSetupConfirmListener(OrgSetupDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View s) {
        // Opens the default portal with the activity held by the owning span callback.
        AppCenterHelper.openDefaultPortal(owner.activity);
    }
}
