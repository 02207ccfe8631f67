/*
 * Keeps the activity's invitedPersons in step with adapter events. A created contact is added as a
 * new Person, and an adding event removes the matching marked Person. Each event is followed by an
 * adapter refresh and refreshSelectedState.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.ui.adapter.InviteContactAdapter;
import com.dornemex.eas.eclite.model.Person;

import java.util.Iterator;

class ExtraFriendSelectListener implements InviteContactAdapter.ContactActionListener {
    final ExtraFriednLoacalContactActivity outerActivity;

    ExtraFriendSelectListener(ExtraFriednLoacalContactActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onContactCreated(InvitableContact contact, String id) {
        final Person person = new Person();
        person.id = id;
        person.defaultPhone = contact.getNumberFixed();
        person.name = contact.getName();
        // pinyin is set to EnvironmentConfig.suffix to mark persons built here, and
        // onContactAdding removes only persons with this mark.
        person.pinyin = EnvironmentConfig.suffix;
        // The contains check, which uses Person equality, keeps a repeated event from adding a
        // duplicate.
        if (!this.outerActivity.invitedPersons.contains(person)) {
            this.outerActivity.invitedPersons.add(person);
        }
        this.outerActivity.adapter.notifyDataSetChanged();
        this.outerActivity.refreshSelectedState();
    }

    @Override
    public void onContactAdding(InvitableContact contact, String id) {
        final Iterator<Person> it = this.outerActivity.invitedPersons.iterator();
        while (it.hasNext()) {
            final Person person = it.next();
            // A person matches by id or by fixed phone number; only the first marked match is
            // removed, and the break stops iteration right after the list changes.
            if ((person.id.equals(id)) || (contact.getNumberFixed().equals(person.defaultPhone))) {
                if (person.pinyin.equals(EnvironmentConfig.suffix)) {
                    this.outerActivity.invitedPersons.remove(person);
                    break;
                }
            }
        }
        this.outerActivity.adapter.notifyDataSetChanged();
        this.outerActivity.refreshSelectedState();
    }

}
