/*
 * Removes one contact row from the SetProfileActivity layout that matches its type: E for the
 * email layout, P for phone and O for other.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class ContactTagRemoveListener implements View.OnClickListener {
    final SetProfileActivity activity;
    final String             contactType;
    final View               view;

    ContactTagRemoveListener(SetProfileActivity activity, String contactType, View view) {
        this.activity = activity;
        this.contactType = contactType;
        this.view = view;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Any other contactType matches no branch, so the click leaves all three layouts
        // unchanged.
        if (this.contactType.equals("E")) {
        	this.activity.emailItemsLayout.removeView(this.view);
        } else if (this.contactType.equals("P")) {
        	this.activity.phoneItemsLayout.removeView(this.view);
        } else if (this.contactType.equals("O")) {
        	this.activity.otherItemsLayout.removeView(this.view);
        }
    }
}
