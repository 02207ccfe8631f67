/*
 * Greets a new member when their button is tapped. It reports the event and sets greeted to 1
 * before the redraw so the button takes its greeted style. It then updates the person cache and
 * opens a chat through the hosting activity.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.ui.fragment.ColleagueNewMembersActivity;
import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;

class NewMemberGreetListener implements View.OnClickListener {

	final NewMemberAdapter adapter;
	final Person person;

	NewMemberGreetListener(NewMemberAdapter adapter, Person person) {
		this.adapter = adapter;
		this.person = person;
	}

	@Override
	public void onClick(View v) {
		if (person == null)
			return;

		EventReporter.reportEvent(adapter.activity, "sayhello");
		person.greeted = 1;
		adapter.notifyDataSetChanged();
		PersonCacheItem.update(person);
		((ColleagueNewMembersActivity) adapter.activity).openChat(person);

	}

}
