/*
 * Leaves the member grid's delete mode. When delete mode is on, it turns it off, reloads the
 * participants and adds the action items again; otherwise the click does nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class MemberEditDoneListener implements View.OnClickListener
{
    final ChatSettingActivity activity;
	MemberEditDoneListener(ChatSettingActivity activity){
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
		if (activity.participantAdapter.isDelete()) {
			activity.participantAdapter.setDelete(false);
			activity.participantAdapter.updateParticipants(activity.group.paticipant);
			activity.addActionItems();
		}
    }

}
