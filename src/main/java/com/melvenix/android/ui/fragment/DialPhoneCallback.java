/*
 * Collects the phone numbers from a contact list and dials one of them. onRun refills the host's
 * shared idList with the values of type P entries that are not empty. onSuccess reads that list:
 * it calls directly when exactly one number is present, and otherwise shows a chooser in idList
 * order that DialChoiceClickListener handles. Nothing happens when no number is found or the task
 * fails.
 */
package com.melvenix.android.ui.fragment;

import android.app.AlertDialog;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.StringUtils;
import com.dornemex.eas.eclite.model.ContactInfo;

import java.util.List;

class DialPhoneCallback extends TaskRunner.Callback<Object> {
    final List list;
    final XTUserInfoFragmentActivity host;

    DialPhoneCallback(final XTUserInfoFragmentActivity host, final List list) {
        this.host = host;
        this.list = list;
    }

    @Override
    public void onRun(final Object obj) throws AbsException {
        this.host.idList.clear();
        // Entries must be non-null and have a non-null type, because type is read before any
        // check.
        for (final ContactInfo contactInfo : (List<ContactInfo>) this.list) {
            if (contactInfo.type.equals("P") && !StringUtils.isNullString(contactInfo.value)) {
                this.host.idList.add(contactInfo.value);
            }
        }
    }

    @Override
    public void onSuccess(final Object obj) {
        if (this.host.idList != null && this.host.idList.size() > 0) {
            if (this.host.idList.size() == 1) {
                this.host.callPhone(this.host.idList.get(0));
            } else {
                // For example, two numbers give a two-item dialog, and tapping index 1 maps back
                // to idList.get(1).
                final String[] strArray = this.host.idList.toArray(new String[0]);
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.host.activity);
                builder.setTitle("拨打电话").setItems(strArray, new DialChoiceClickListener(this));
                builder.create().show();
            }
        }
    }

    @Override
    public void onError(final Object obj, final AbsException e) {
    }
}
