/*
 * When the user confirms, removes the image path on the review pager's current page and refreshes
 * the adapter. Cancel does nothing.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.sysadex.enterprise.ui.widget.dialog.ConfirmDialog;

class DeletePhotoConfirmListener implements ConfirmDialog.OnConfirmListener {

	final DeletePhotoClickListener parent;

	DeletePhotoConfirmListener(DeletePhotoClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirm() {
		// The guard keeps remove from running on a null or empty list.
		if (parent.activity.imagePaths != null
			&& parent.activity.imagePaths.size() > 0) {
			int curIndex = parent.activity.viewPager.getCurrentItem();
			parent.activity.imagePaths.remove(curIndex);
			parent.activity.pagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCancel() {
	}
}
