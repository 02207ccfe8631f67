/*
 * Tapping an entry in the selected-contacts list passes that person to toggleMember. Positions
 * past the end of the selected list, and null entries, are ignored.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.Person;

class ReplySelectedItemClickListener implements AdapterView.OnItemClickListener {

    final SelectReplyContactActivity activity;

    ReplySelectedItemClickListener(SelectReplyContactActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position < activity.selectedMembers.size()) {
			Person p = activity.selectedMembers.get(position);
			if (p != null) {
				activity.toggleMember(p);
			}
		}
	}
}
