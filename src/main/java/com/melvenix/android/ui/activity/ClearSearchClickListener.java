/*
 * Click handler that empties the search box of the owning location-search screen by setting its
 * text to an empty string.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

	final SearchLocationActivity activity;

	ClearSearchClickListener(SearchLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
	}

}
