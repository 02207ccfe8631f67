/*
 * Handles taps on the member grid, where the add and delete tiles are Person entries with the ids
 * "+add" and "-del". Add opens the contact selector with 2 for group type 2 and with 1 otherwise.
 * Delete switches the grid to delete mode, and any other person opens their profile.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.Person;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
	final ChatSettingActivity activity;
	
	MemberItemClickListener(ChatSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		Person p = (Person) activity.participantAdapter.getItem(position);
		if (p != null) {
			if ("+add".equals(p.id)) {
				if (activity.group.groupType == 2) {
					activity.openContactSelector(2);
				} else
					activity.openContactSelector(1);
			} else if ("-del".equals(p.id)) {
				activity.participantAdapter.setDelete(true);
				activity.participantAdapter.updateParticipants(activity.group.paticipant);
			} else {
				activity.openUserInfo(p.id,p);
			}
		}
	}

}
