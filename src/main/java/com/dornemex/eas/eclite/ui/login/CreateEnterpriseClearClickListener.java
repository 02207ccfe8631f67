/*
 * Clears the company name input of CreateEnterpriseActivity when the attached view is tapped, by
 * setting its text to an empty string.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class CreateEnterpriseClearClickListener implements View.OnClickListener {
    final CreateEnterpriseActivity activity;

    CreateEnterpriseClearClickListener(CreateEnterpriseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.companyInput.setText("");
    }
}
