/*
 * Confirm-button handler for the dialog shown to non-admin users. It opens the default portal from
 * the activity reached through the parent click listener.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.AppCenterHelper;

class OrgNullAdminDialogListener implements
        BaseDialog.ButtonClickListener {

    final OrgNullAddDepartmentClickListener parentListener;

    OrgNullAdminDialogListener(OrgNullAddDepartmentClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onButtonClick(View v) {
        // This reaches the activity through the parent listener's activity field and then that
        // activity's own activity field.
        AppCenterHelper.openDefaultPortal(parentListener.activity.activity);
    }
}
