/*
 * Click handler that selects type 3 on the owning view, then calls onBulletinClick when a type
 * listener is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class TimelineTypeFourthClickListener implements View.OnClickListener {
	final TimelineTypesView typesView;

	TimelineTypeFourthClickListener(TimelineTypesView timelineTypesView) {
		typesView = timelineTypesView;
	}

	@Override
	public void onClick(View v) {
		typesView.setType(3);
		if (typesView.typeListener != null) {
			typesView.typeListener.onBulletinClick();
		}
		
	}
}
