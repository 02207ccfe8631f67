/*
 * Back-button click handler for CompanyInfoActivity; it finishes the activity and sends no request
 * or result.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class CompanyInfoBackClickListener implements View.OnClickListener {
    final CompanyInfoActivity activity;

    CompanyInfoBackClickListener(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
