/*
 * Click handler that sends the edit action to CompanyDetailActivity.submitUpdate() without
 * checking any state itself.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class CompanyDetailEditClickListener implements View.OnClickListener {
    final CompanyDetailActivity activity;

    CompanyDetailEditClickListener(CompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitUpdate();
    }
}
