/*
 * Adapter callbacks that add or remove tagged Person entries in the fragment's
 * fixedSelectedPersons list, then refresh the adapter and the confirm button.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.ui.adapter.InviteContactAdapter;
import com.dornemex.eas.eclite.model.Person;

/**
 * Keeps fixedSelectedPersons in step with adapter contacts. Entries added here are tagged by setting
 * pinyin to EnvironmentConfig.suffix.
 */
class ContactChangeListener implements InviteContactAdapter.ContactActionListener {
    final InviteLocalContactFragment outerFragment;

    ContactChangeListener(InviteLocalContactFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onContactCreated(InvitableContact contact, String uid) {
        // The new Person carries the uid as id and the contact's fixed number as defaultPhone; the
        // contains check keeps a second equal entry out.
        Person p = new Person();
        p.id = uid;
        p.defaultPhone = contact.getNumberFixed();
        p.name = contact.getName();
        p.pinyin = EnvironmentConfig.suffix;
        if (!outerFragment.fixedSelectedPersons.contains(p)) {
            outerFragment.fixedSelectedPersons.add(p);
        }
        outerFragment.contactAdapter.notifyDataSetChanged();
        outerFragment.refreshConfirmButton();
    }

    @Override
    public void onContactAdding(InvitableContact contact, String uid) {
        // Entries match by id or by phone, but only one tagged with the suffix is removed, so
        // entries added elsewhere survive; the break ends the for-each right after the removal,
        // before its iterator can touch the changed list.
        for (Person p : outerFragment.fixedSelectedPersons) {
            if (p.id.equals(uid) || contact.getNumberFixed().equals(p.defaultPhone)) {
                if (p.pinyin.equals(EnvironmentConfig.suffix)) {
                    outerFragment.fixedSelectedPersons.remove(p);
                    break;
                }
            }
        }
        outerFragment.contactAdapter.notifyDataSetChanged();
        outerFragment.refreshConfirmButton();
    }

}
