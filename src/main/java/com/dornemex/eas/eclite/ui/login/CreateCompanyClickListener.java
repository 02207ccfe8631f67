/*
 * Handles the create button on the create-enterprise screen. It logs the click, validates
 * companyInput, and only on valid input stores the trimmed name and calls createEnterprise.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.EventReporter;

class CreateCompanyClickListener implements View.OnClickListener {

	final CreateEnterpriseActivity activity;
	
	CreateCompanyClickListener(CreateEnterpriseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		EventReporter.reportEvent(activity, "invite_company_create_click");
		if (activity.validateName(activity.companyInput, "团队")) {
			// Stored before createEnterprise is called, so companyName already holds the trimmed
			// name by then.
			activity.companyName = activity.companyInput.getText().toString().trim();
			activity.createEnterprise();
		}
	}

}
