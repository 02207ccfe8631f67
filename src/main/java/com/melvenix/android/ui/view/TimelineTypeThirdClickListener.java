/*
 * Click handler that selects type 2 on the owning view, then calls onDiscussionClick when a type
 * listener is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class TimelineTypeThirdClickListener implements View.OnClickListener {
	final TimelineTypesView typesView;

	TimelineTypeThirdClickListener(TimelineTypesView timelineTypesView) {
		typesView = timelineTypesView;
	}

	@Override
	public void onClick(View v) {
		typesView.setType(2);
		if (typesView.typeListener != null) {
			typesView.typeListener.onDiscussionClick();
		}
		
	}
}
