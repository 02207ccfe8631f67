/*
 * Click handler for the title bar's pop-up button; what it does depends on the static
 * CompanyDetailActivity.initialized flag.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class CompanyDetailToggleEditClickListener implements View.OnClickListener {
    final CompanyDetailActivity activity;

    CompanyDetailToggleEditClickListener(CompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is static, so it is shared by every instance of the activity. The first click
        // sets the button text to 保存 and resets each validatable; later clicks submit a create.
        if (CompanyDetailActivity.initialized) {
            activity.submitCreate();
        } else {
            CompanyDetailActivity.initialized = true;
            activity.titleBar.setPopUpBtnText("保存");
            for (CompanyDetailActivity.Validatable item : activity.validatables) {
                item.reset();
            }
        }
    }
}
