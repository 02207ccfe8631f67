/*
 * Reacts to the dynamic grid entering or leaving edit mode: it stamps when editing began, and on
 * leaving it pushes a reordered appList into ContactManager and runs any deferred refresh.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.util.ContactManager;

import org.askerov.dynamicgrid.DynamicGridView;

class DynamicGridDragListener implements DynamicGridView.OnEditModeChangeListener {
	final XTApplicationFragment fragment;

	DynamicGridDragListener(XTApplicationFragment xTApplicationFragment) {
		this.fragment = xTApplicationFragment;
	}

	@Override
	public void onEditModeChanged(boolean isDrag) {
		fragment.lastEditTime = isDrag ? System.currentTimeMillis() : 0;

		if (!isDrag && fragment.isEditing) {
			// 不获取网络数据，直接修改内存顺序
			ContactManager.getInstance().syncPersons(fragment.appList);
		}

		if (!isDrag) {
			fragment.refreshIfPending();
		}
		fragment.isEditing = false;
	}
}
