/*
 * Opens the find-company screen during enterprise creation, passing the "SETCOMPANY" tag to the
 * navigator.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

/**
 * 设置公司点击监听器
 */
class SetCompanyClickListener implements View.OnClickListener {

    final CreateEnterpriseActivity activity;

    SetCompanyClickListener(CreateEnterpriseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openFindCompany(activity, "SETCOMPANY");
    }
}
