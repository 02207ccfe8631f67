/*
 * Runnable that resets the contact search. It redraws the contact list, clears the search text and
 * gives the search adapter an empty list, so no earlier results stay on screen.
 */
package com.dornemex.eas.eclite.ui;

import java.util.ArrayList;

class SearchResetRunnable implements Runnable {
    final PersonContactsSelectActivity contactsActivity;

    SearchResetRunnable(PersonContactsSelectActivity activity) {
        this.contactsActivity = activity;
    }

    @Override
    public void run() {
        this.contactsActivity.contactAdapter.notifyDataSetChanged();
        this.contactsActivity.searchInput.setText("");
        this.contactsActivity.searchAdapter.setItems(new ArrayList<>());
    }
}
