/*
 * Shows the title bar's popup menu just below its popup button each time the more control is
 * clicked, and leaves the activity's flag false afterwards.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class MyCompanyMoreClickListener implements View.OnClickListener {

    final MyCompanyActivity companyActivity;

    MyCompanyMoreClickListener(MyCompanyActivity companyActivity) {
        this.companyActivity = companyActivity;
    }

    @Override
    public void onClick(View v) {
        companyActivity.flag = true;
        if (companyActivity.flag) {
            companyActivity.titleBar.getPopUpWindow().showBelow(companyActivity.titleBar.getPopUpBtn());
            companyActivity.flag = false;
        }
    }
}
