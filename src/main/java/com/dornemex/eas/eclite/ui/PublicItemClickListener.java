/*
 * Click listener for one row of the public account list that picks its action from the account's
 * flags. For an account with subscribe 0, manager 1 leads to sharePerson and any other manager
 * value to subscribeDirect. Any other subscribe value opens the account's info page.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.Person;

class PublicItemClickListener implements View.OnClickListener {
    final PublicSubscriptionActivity.PublicSubscriptionAdapter holder;
    final Person contact;

    PublicItemClickListener(PublicSubscriptionActivity.PublicSubscriptionAdapter adapter, Person person) {
        this.holder = adapter;
        this.contact = person;
    }

    @Override
    public void onClick(View view) {
        if (this.contact.subscribe == 0) {
            if (this.contact.manager == 1) {
                this.holder.activity.sharePerson(this.contact);
            } else {
                this.holder.activity.subscribeDirect(this.contact);

            }
        } else {
            this.holder.activity.openPublicInfo(this.contact);
        }
    }

}
