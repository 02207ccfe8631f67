/*
 * Dials the number the user picks from the chooser built by DialPhoneCallback. The tapped index
 * selects from the host's idList, whose order matches the dialog items.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class DialChoiceClickListener implements DialogInterface.OnClickListener {
    final DialPhoneCallback parent;

    DialChoiceClickListener(final DialPhoneCallback dialPhoneCallback) {
        this.parent = dialPhoneCallback;
    }

    @Override
    public void onClick(final DialogInterface dialInterface, final int index) {
        this.parent.host.callPhone(this.parent.host.idList.get(index));
    }
}
