/*
 * Sorts a contact list into phone, e-mail and other entries, writes them into the host's shared
 * contact lists, and then asks the host to redraw its sections. onRun buckets each entry by its
 * type code and skips null entries and entries with empty values. mLoginContacts is rebuilt every
 * time, while extraContacts is only rebuilt when the force flag was set; otherwise it keeps its
 * previous content. onSuccess calls refreshSections, and errors are ignored.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.StringUtils;
import com.dornemex.eas.eclite.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

class ContactsLoadCallback2 extends TaskRunner.Callback<Object> {
    final boolean force;
    final List list;
    final XTUserInfoFragmentActivity host;

    ContactsLoadCallback2(final XTUserInfoFragmentActivity host, final List list, final boolean force) {
        this.host = host;
        this.list = list;
        this.force = force;
    }

    @Override
    public void onRun(final Object obj) throws AbsException {
        final List arrayList = new ArrayList();
        final List arrayList2 = new ArrayList();
        final List arrayList3 = new ArrayList();
        // Entries whose type is none of P, E or O are dropped. contactInfo.type must not be null,
        // because equals is called on it.
        for (int i = 0; i < this.list.size(); i++) {
            ContactInfo contactInfo = (ContactInfo) this.list.get(i);
            if (!(contactInfo == null || StringUtils.isNullString(contactInfo.value))) {
                if (contactInfo.type.equals("E")) {
                    arrayList2.add(contactInfo);
                } else if (contactInfo.type.equals("P")) {
                    arrayList.add(contactInfo);
                } else if (contactInfo.type.equals("O")) {
                    arrayList3.add(contactInfo);
                }
            }
        }
        // Phones first, then e-mails; other contacts are only replaced when forced
        this.host.mLoginContacts.clear();
        if (arrayList.size() > 0) {
            this.host.mLoginContacts.addAll(arrayList);
        }
        if (arrayList2.size() > 0) {
            this.host.mLoginContacts.addAll(arrayList2);
        }
        // With force false, a list holding one P entry and one O entry puts just the phone into
        // mLoginContacts and leaves extraContacts unchanged.
        if (this.force) {
            this.host.extraContacts.clear();
            if (arrayList3.size() > 0) {
                this.host.extraContacts.addAll(arrayList3);
            }
        }
    }

    @Override
    public void onSuccess(final Object obj) {
        this.host.refreshSections();
    }

    @Override
    public void onError(final Object obj, final AbsException e) {
    }
}
