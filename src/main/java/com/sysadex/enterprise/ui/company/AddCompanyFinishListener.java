/*
 * Click handler that closes the AddCompanyActivity it was built with by calling finish, whatever
 * view was clicked.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class AddCompanyFinishListener implements View.OnClickListener {
    final AddCompanyActivity activity;

    AddCompanyFinishListener(AddCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
