/*
 * Opens the tag picker for one contact row of SetProfileActivity while the profile is in edit
 * mode; clicks outside edit mode do nothing.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.ui.activity.SettingContactTagsActivity;

/**
 * To Edit contact mode.
 * 
 * 
 */
class ContactTagClickListener implements View.OnClickListener {
	final SetProfileActivity	activity;

	final View				view;

	final TextView			tagView;

	final String			contactType;

	ContactTagClickListener(SetProfileActivity activity, View view, TextView tagView, String contactType) {
		this.activity = activity;
		this.view = view;
		this.tagView = tagView;
		this.contactType = contactType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(android.view.View v) {
		if (this.activity.editing) {
			// Records the tapped row in the activity before the picker starts, so the row is known
			// when the picker, started for result with request code 4, returns.
			this.activity.currentContactItem = this.view;

			// Display currently selected value.
			Intent intent = new Intent(this.activity, SettingContactTagsActivity.class);
			intent.putExtra("extra_contact_tag", this.tagView.getText().toString());
			intent.putExtra("extra_contact_mode", contactType);
			this.activity.startActivityForResult(intent, 4);
		}
	}
}
