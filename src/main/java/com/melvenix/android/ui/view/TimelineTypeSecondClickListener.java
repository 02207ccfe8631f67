/*
 * Click handler that selects type 1 on the owning view, then calls onFollowClick when a type
 * listener is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class TimelineTypeSecondClickListener implements View.OnClickListener {
	final TimelineTypesView typesView;

	TimelineTypeSecondClickListener(TimelineTypesView timelineTypesView) {
		typesView = timelineTypesView;
	}

	@Override
	public void onClick(View v) {
		typesView.setType(1);
		if (typesView.typeListener != null) {
			typesView.typeListener.onFollowClick();
		}
		
	}
}
