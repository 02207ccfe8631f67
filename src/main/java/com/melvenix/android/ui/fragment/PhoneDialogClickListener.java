/*
 * Acts on the entry picked in the phone dialog. The call entry wraps the contact in a one-item
 * list and hands it to submitContacts. The text entry sends an SMS, reports an analytics event and
 * refreshes the person detail. Any other index does nothing.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EventReporter;

import java.util.ArrayList;
import java.util.List;

class PhoneDialogClickListener implements DialogInterface.OnClickListener {
    final PhoneClickListener parent;

    PhoneDialogClickListener(final PhoneClickListener phoneClickListener) {
        this.parent = phoneClickListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which is the position in the items array built by PhoneClickListener. Position 0 is
        // always the call entry.
        switch (which) {
            case 0:
                final List arrayList = new ArrayList();
                arrayList.add(this.parent.item);
                this.parent.host.submitContacts(arrayList);
                return;
            case 1:
                // The mobile check is repeated because index 1 is cancel in the two-item dialog.
                // Without the check, tapping cancel would send a text.
                if (CommonUtils.isChinaMobileNumber(this.parent.item.value)) {
                    this.parent.host.sendSms(this.parent.item.value);
                    EventReporter.reportEvent(this.parent.host.activity, "contact_info_message");
                    this.parent.host.refreshPersonDetail();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
