/*
 * Click listener that runs the contact selection activity's handleBack whenever its view is
 * tapped.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class PersonSelectClickListener implements View.OnClickListener {
    final PersonContactsSelectActivity contactsActivity;

    PersonSelectClickListener(PersonContactsSelectActivity activity) {
        this.contactsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.contactsActivity.handleBack();
    }
}
