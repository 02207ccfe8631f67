/*
 * Click handler that closes CompanyDetailActivity by calling finish(); no request is made and no
 * result is set.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class CompanyDetailFinishClickListener implements View.OnClickListener {
    final CompanyDetailActivity activity;

    CompanyDetailFinishClickListener(CompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
