/*
 * Long-press handler for the app grid: for any item except the add entry, it refreshes the grid
 * and starts drag edit mode 300 ms later through XTAppDragStartTask.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.AppInfo;

class XTAppLongClickListener implements AdapterView.OnItemLongClickListener {
	final XTApplicationFragment fragment;

	XTAppLongClickListener(XTApplicationFragment xTApplicationFragment) {
		this.fragment = xTApplicationFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (fragment.adapter == null) {
			return false;
		}
		AppInfo info = (AppInfo) fragment.adapter.getItem(position);
		if (info == null) {
			return false;
		}
		// Returning false for the add entry leaves the long press unconsumed, so no edit mode
		// starts.
		if ("添加应用".equals(info.getAppId())) {// 默认应用
			return false;
		} else {
			fragment.refreshGrid(false);
			fragment.adapter.notifyDataSetChanged();
			// 拖拽
			fragment.gridView.postDelayed(new XTAppDragStartTask(this), 300);
			return true;
		}
	}
}
