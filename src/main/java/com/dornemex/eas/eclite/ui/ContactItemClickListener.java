/*
 * Handles taps on the selected-persons list by toggling the tapped person's id, passing the
 * activity's current mIndex through.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.Person;

class ContactItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final PersonContactsSelectActivity activity;

    ContactItemClickListener(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Positions past the end of selectedPersons are ignored, and so are null entries.
        if(position < activity.selectedPersons.size())
        {
            Person person = activity.selectedPersons.get(position);
            if(person != null)
                activity.toggleSelection(person.id, null, activity.mIndex, false, 0);
        }
    }
}
