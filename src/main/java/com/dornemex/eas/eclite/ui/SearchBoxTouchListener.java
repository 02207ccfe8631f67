/*
 * Touch listener for the contact search box that shows its cursor, sets keyboardShown to true and
 * resets lastKeyboardShown to false.
 */
package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

class SearchBoxTouchListener implements View.OnTouchListener {
    final PersonContactsSelectActivity contactsActivity;

    SearchBoxTouchListener(PersonContactsSelectActivity activity) {
        this.contactsActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.contactsActivity.searchInput.setCursorVisible(true);
        this.contactsActivity.keyboardShown = true;
        this.contactsActivity.lastKeyboardShown = false;
        // Returning false leaves the touch unconsumed, so the text field still handles it as
        // usual.
        return false;
    }
}
