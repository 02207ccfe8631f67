/*
 * Click listener for one contact row in the person selection list. A tap toggles that contact's
 * selection in the activity, passing its id, the Person and the fixed arguments 2, true and 0.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.Person;

class ContactItemClickListener2 implements View.OnClickListener {
    final PersonContactsSelectActivity.PersonContactsAdapter holder;
    final Person contact;

    ContactItemClickListener2(PersonContactsSelectActivity.PersonContactsAdapter adapter, Person person) {
        this.holder = adapter;
        this.contact = person;
    }


    @Override
    public void onClick(View view) {
        this.holder.activity.toggleSelection(this.contact.id, this.contact, 2, true, 0);
    }
}
