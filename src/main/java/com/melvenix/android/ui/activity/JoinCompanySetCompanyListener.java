/*
 * On click, passes JoinCompanyAfterRegister and the fixed tag SETCOMPANY to
 * ActivityNavigator.openFindCompany. The register screen itself is not finished here.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

/**
 * 加入公司
 */
class JoinCompanySetCompanyListener implements View.OnClickListener {
    final JoinCompanyAfterRegister registerActivity;

    JoinCompanySetCompanyListener(JoinCompanyAfterRegister registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.openFindCompany(registerActivity, "SETCOMPANY");
    }
}
