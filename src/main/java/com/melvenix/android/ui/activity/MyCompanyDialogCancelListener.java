package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

/**
 * Helper class for the clicking event of the 'NO' button of the dialog.
 */
class MyCompanyDialogCancelListener implements BaseDialog.ButtonClickListener {

    final MyCompanyActivity activity;

    MyCompanyDialogCancelListener(MyCompanyActivity activity) {
        this.activity = activity;
    }

    /**
     * Only reports the 否 answer. It neither navigates nor finishes the activity.
     */
    @Override
    public void onButtonClick(View buttonView) {
        EventReporter.reportMyCompanyQuitType(activity, "否");
    }

}
