/*
 * Handles the confirming button of the quit dialog: it reports the quit choice, then starts the
 * registration activity and finishes this one through the navigator's start-and-finish call.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.ui.login.ECRegisterActivity;

/**
 * Helper class for the clicking event of the 'YES' button of the dialog.
 */
class MyCompanyDialogConfirmListener implements BaseDialog.ButtonClickListener {

    final MyCompanyActivity activity;

    MyCompanyDialogConfirmListener(MyCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View buttonView) {
        EventReporter.reportMyCompanyQuitType(activity, "是");
        ActivityNavigator.startActivityAndFinish(activity, ECRegisterActivity.class);
    }

}
