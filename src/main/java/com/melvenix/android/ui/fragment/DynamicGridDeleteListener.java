package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import org.askerov.dynamicgrid.DynamicGridView;

import com.melvenix.android.util.ToastUtil;

class DynamicGridDeleteListener implements DynamicGridView.OnDropListener {
	final XTApplicationFragment fragment;

	DynamicGridDeleteListener(XTApplicationFragment xTApplicationFragment) {
		this.fragment = xTApplicationFragment;
	}

	@Override
	public void onActionDrop() {
		// Warns only in delete mode when no move happened and the app stored by onDragStarted is not
		// deletable.
		if (!fragment.isEditing && fragment.adapter.isDelete()) {
			if (fragment.pendingDeleteApp != null
					&& !fragment.pendingDeleteApp.isDeleted()) {
				ToastUtil.showToastWithDuration(fragment.mActivity, "企业管理员已设置该应用为不可编辑",
						Toast.LENGTH_SHORT);
			}
		}
	}
}
