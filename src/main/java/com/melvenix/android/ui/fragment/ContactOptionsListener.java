/*
 * Maps the choice in a contact dialog to an action on the fragment's current contact: item 0 calls
 * insertIntoContacts, item 1 calls mergeIntoContact, and any other index does nothing.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class ContactOptionsListener implements DialogInterface.OnClickListener {
    final ContactInformationFragment fragment;

    ContactOptionsListener(ContactInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                fragment.insertIntoContacts(fragment.contact);
                break;
            case 1:
                fragment.mergeIntoContact(fragment.contact);
                break;

            default:
                break;
        }
    }

}
