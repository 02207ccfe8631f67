/*
 * Forwards the confirm button of a dialog to the company details screen; the clicked view is
 * ignored.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class CompanyDetailsDialogListener implements BaseDialog.ButtonClickListener {
    final CompanyDetailsActivity activity;

    CompanyDetailsDialogListener(CompanyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        activity.onDialogConfirmed();
    }
}
