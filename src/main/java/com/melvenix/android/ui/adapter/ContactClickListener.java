/*
 * Forwards a tap to CommonItemHolder.openSearchPage with the search parameters and person id
 * captured when the listener was created, so the holder decides which page opens.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.domain.SearchParams;

class ContactClickListener implements View.OnClickListener {

	final CommonItemHolder holder;
	final SearchParams person;
	final String personId;

	ContactClickListener(CommonItemHolder holder, SearchParams person, String personId) {
		this.holder = holder;
		this.person = person;
		this.personId = personId;
	}

	@Override
	public void onClick(View v) {
		holder.openSearchPage(person, personId);
	}
}
