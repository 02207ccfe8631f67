/*
 * Opens the location-search screen for a result with request code 1, passing the current location
 * under "search_location_key", then reports a selectionsearch event.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;

class LocationSearchClickListener implements View.OnClickListener {

	final SelectLocationActivity activity;

	LocationSearchClickListener(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("search_location_key", activity.currentLocation);
		ActivityNavigator.startActivityForResult(activity,
				SearchLocationActivity.class, bundle, 1);
		EventReporter.reportEvent(activity,"selectionsearch");
	}

}
