/*
 * Closes the email binding screen: when fromWhere is 101 it returns RESULT_OK with the bound
 * address under EmailBindAccount, otherwise it opens the home screen and finishes this one.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;

class EmailBindOkDialogListener implements BaseDialog.ButtonClickListener {
    final EmailBindActivity outerActivity;

    EmailBindOkDialogListener(EmailBindActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onButtonClick(View v) {

        if (outerActivity.fromWhere == 101) {
            Intent intent = new Intent();
            // email was set by EmailBindClickListener before binding started.
            intent.putExtra("EmailBindAccount", outerActivity.email);
            outerActivity.setResult(Activity.RESULT_OK, intent);
            outerActivity.finish();
        } else {
            ActivityNavigator.startActivityAndFinish(outerActivity.activity, HomeMainFragmentActivity.class);
        }

    }

}
