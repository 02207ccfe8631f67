/*
 * Click handler that selects type 0 on the owning view, then calls onAllClick when a type listener
 * is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class TimelineTypeAllClickListener implements View.OnClickListener {
	final TimelineTypesView typesView;

	TimelineTypeAllClickListener(TimelineTypesView timelineTypesView) {
		typesView = timelineTypesView;
	}

	@Override
	public void onClick(View v) {
		typesView.setType(0);
		if (typesView.typeListener != null) {
			typesView.typeListener.onAllClick();
		}
	}
}
