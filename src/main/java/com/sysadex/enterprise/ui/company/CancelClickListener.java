/*
 * Click handler that closes the CompanyPropertyModifyActivity it holds by calling finish, whatever
 * view was clicked, so nothing is committed.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CompanyPropertyModifyActivity activity;

    CancelClickListener(CompanyPropertyModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
