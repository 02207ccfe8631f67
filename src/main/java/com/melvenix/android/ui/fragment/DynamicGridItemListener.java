/*
 * Mirrors drag moves in the dynamic grid onto the fragment's appList, and records the picked-up
 * item and whether any move happened.
 */
package com.melvenix.android.ui.fragment;

import org.askerov.dynamicgrid.DynamicGridView;

import com.dornemex.eas.eclite.model.AppInfo;

class DynamicGridItemListener implements DynamicGridView.OnDragListener {
	final XTApplicationFragment fragment;

	DynamicGridItemListener(XTApplicationFragment xTApplicationFragment) {
		this.fragment = xTApplicationFragment;
	}

	@Override
	public void onDragPositionsChanged(int oldPosition, int newPosition) {
		fragment.isEditing = true;

		int insertPosition;
		AppInfo movedItem = (AppInfo) fragment.adapter.getItem(oldPosition);
		// Moving from 1 to 3 inserts at 4 and then removes index 1, so the item lands at 3. Moving
		// from 3 to 1 inserts at 1, which shifts the old copy to 4 for removal.
		if (oldPosition < newPosition) {
			insertPosition = newPosition + 1;
			fragment.appList.add(insertPosition, movedItem);
			fragment.appList.remove(oldPosition);
		} else {
			insertPosition = newPosition;
			fragment.appList.add(insertPosition, movedItem);
			fragment.appList.remove(oldPosition + 1);
		}
	}

	/**
	 * DynamicGrid's drag-start hook: the grid calls it with the position of the item picked up.
	 */
	@Override
	public void onDragStarted(int pickedPosition) {
		fragment.isEditing = false;
		fragment.pendingDeleteApp = (AppInfo) fragment.adapter.getItem(pickedPosition);
	}
}
