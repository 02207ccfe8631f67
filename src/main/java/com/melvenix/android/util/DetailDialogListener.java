package com.melvenix.android.util;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class DetailDialogListener implements BaseDialog.ButtonClickListener {
    final AppCenterHelper.AdminLinkSpan owner;

    DetailDialogListener(AppCenterHelper.AdminLinkSpan owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View s) {
        // Opens the default portal with the activity held by the owning AdminLinkSpan.
        AppCenterHelper.openDefaultPortal(owner.activity);
    }
}
