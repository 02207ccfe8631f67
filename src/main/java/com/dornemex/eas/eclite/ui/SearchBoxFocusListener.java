/*
 * Focus listener for the contact search box. When the box gains focus, the cursor moves to the end
 * of the current text; losing focus changes nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class SearchBoxFocusListener implements View.OnFocusChangeListener {
    final PersonContactsSelectActivity contactsActivity;

    SearchBoxFocusListener(PersonContactsSelectActivity activity) {
        this.contactsActivity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.contactsActivity.searchInput.setSelection(this.contactsActivity.searchInput.getText().length());
        }
    }
}
