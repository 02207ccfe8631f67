/*
 * Closes the company list activity when its back control is clicked, setting no result for a
 * caller that started it for one.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class MyCompanyBackClickListener implements View.OnClickListener {

    final MyCompanyActivity companyActivity;

    MyCompanyBackClickListener(MyCompanyActivity companyActivity) {
        this.companyActivity = companyActivity;
    }

    @Override
    public void onClick(View v) {
        companyActivity.finish();
    }
}
