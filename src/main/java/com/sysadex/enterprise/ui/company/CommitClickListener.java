/*
 * Click handler that passes any click on to the CompanyPropertyModifyActivity it holds by calling
 * that activity's commit method.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class CommitClickListener implements View.OnClickListener {
    final CompanyPropertyModifyActivity activity;

    CommitClickListener(CompanyPropertyModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commit();
    }
}
