/*
 * Confirm handler for the dialog raised when the user cancels email binding; it leaves the binding
 * screen in one of two ways, chosen by fromWhere.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;

class EmailBindCancelDialogListener implements BaseDialog.ButtonClickListener {
    final EmailBindClickListener host;

    EmailBindCancelDialogListener(EmailBindClickListener host) {
        this.host = host;
    }

    @Override
    public void onButtonClick(View v) {

        // When fromWhere is 101 the caller gets RESULT_OK with no data; otherwise the home screen
        // is started and this one finished.
        if (host.outerActivity.fromWhere == 101) {
            host.outerActivity.activity.setResult(Activity.RESULT_OK);
            host.outerActivity.activity.finish();
        } else {
            ActivityNavigator.startActivityAndFinish(host.outerActivity.activity, HomeMainFragmentActivity.class);
        }

    }
}
