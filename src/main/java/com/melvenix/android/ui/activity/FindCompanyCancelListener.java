/*
 * On click, clears the show-agree-button setting and then runs the activity's permission check,
 * the same check FindCompanyClickListener runs.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.config2.AppSettings;

class FindCompanyCancelListener implements View.OnClickListener {
    final FindCompanyActivity outerActivity;

    FindCompanyCancelListener(FindCompanyActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        AppSettings.setNeedShowAgreeBtn(false);
        outerActivity.checkPermission();
    }
}
