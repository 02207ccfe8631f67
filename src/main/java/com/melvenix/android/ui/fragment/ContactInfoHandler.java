/*
 * Runs after PhoneContactMatchTask posts its result and builds the prompt text for the fragment's
 * save-contact dialog. Only message code 0 is handled; code 1, which the task sends when its
 * lookup throws, matches no case, so no dialog appears.
 */
package com.melvenix.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.melvenix.android.util.StringUtils;

class ContactInfoHandler extends Handler {
    final ContactInformationFragment fragment;

    ContactInfoHandler(ContactInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                StringBuilder builder = new StringBuilder();
                // A phone match stored by the task takes priority; otherwise the contact's name is
                // looked up, and any id found is kept in fragment.localContactId.
                if (StringUtils.isNotEmpty(fragment.localContactId)) {
                    builder.append("本地已经存在联系人号码:").append(fragment.displayText);
                } else {
                    fragment.localContactId = fragment.findContactIdByName(fragment.getActivity(), fragment.contact.name);
                    if (StringUtils.isNotEmpty(fragment.localContactId)) {
                        builder.append("本地已经存在联系人:").append(fragment.contact.name);
                    } else {
                        builder.append(fragment.contact.name);
                    }
                }
                fragment.showSaveDialog(builder.toString());
                break;
        }
    }
}
