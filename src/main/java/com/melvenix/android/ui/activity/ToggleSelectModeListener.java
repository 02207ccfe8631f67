/*
 * Flips select-all. When select-all ends up on, the selected list is refilled with every member of
 * the full list, and when it ends up off, the list is emptied. Both adapters are then redrawn and
 * the start button is updated.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.dornemex.eas.eclite.model.Person;

class ToggleSelectModeListener implements View.OnClickListener {

	final SelectReplyContactActivity activity;

	ToggleSelectModeListener(SelectReplyContactActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        activity.setSelectAllState(!activity.selectAll);
        if (activity.selectAll) {
            activity.selectedMembers.clear();
            for (Person person : activity.allMembers) {
                activity.selectedMembers.add(person);
            }
        }
        else {
            activity.selectedMembers.clear();
        }
        activity.contactAdapter.notifyDataSetChanged();
        activity.selectedAdapter.notifyDataSetChanged();
        activity.updateStartButton();
    }

}
