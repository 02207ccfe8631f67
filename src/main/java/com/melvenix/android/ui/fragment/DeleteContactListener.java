/*
 * Dialog click handler that calls the fragment's insertIntoContacts with its current contact for
 * item index 0 only. Every other value, including the negative DialogInterface button codes, is
 * ignored.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class DeleteContactListener implements DialogInterface.OnClickListener {
    final ContactInformationFragment fragment;

    DeleteContactListener(ContactInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                fragment.insertIntoContacts(fragment.contact);
                break;
            default:
                break;
        }
    }

}
