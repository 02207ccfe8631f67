/*
 * Forwards a click on the commit view to the add-company activity, which carries out the commit
 * itself.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class AddCompanyCommitClickListener implements View.OnClickListener {

    final AddCompanyActivity addActivity;

    AddCompanyCommitClickListener(AddCompanyActivity addActivity) {
        this.addActivity = addActivity;
    }

    @Override
    public void onClick(View v) {
        addActivity.commit();
    }
}
