/*
 * Picking a row in the nearby-location list marks it as selected in the adapter and at once
 * finishes the activity with that location as the result.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class LocationItemClickListener implements AdapterView.OnItemClickListener {

	final SelectLocationActivity activity;

	LocationItemClickListener(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past the list size, such as a footer row, are ignored.
		if (position < activity.locations.size()) {
			activity.index = position;
			activity.locationAdapter.setSelectedIndex(position);
			activity.locationAdapter.notifyDataSetChanged();
			activity.finishWithResult(null, false,
					activity.locations.get(activity.index));
		}
	}

}
