/*
 * Handles taps on the main contact list by toggling selection of the tapped person, with mode 1
 * and the tapped position passed along.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.Person;

class HeaderAwareItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final PersonContactsSelectActivity activity;

    HeaderAwareItemClickListener(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if(view != activity.headerLayout)
        {
            // List positions count header views, so the header count is subtracted to index
            // sortedList. With one header, position 3 maps to sortedList index 2.
            int j = activity.contactList.getHeaderViewsCount();
            Person person = activity.sortedList.get(position - j);
            // Null entries and entries with isShowInSelectViewBottm false cannot be selected.
            if(person != null && person.isShowInSelectViewBottm)
                activity.toggleSelection(person.id, person, 1, false, position);
        }
    }
}
