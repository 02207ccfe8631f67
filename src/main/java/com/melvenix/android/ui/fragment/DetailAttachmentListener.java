/*
 * Opens a status attachment by its index. It reaches the detail fragment through the load callback
 * that created it, so mDetailInfo is read when the click happens, not when the listener is built.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.baseview.impl.AttachmentItemView;
import com.melvenix.android.util.ActivityNavigator;

class DetailAttachmentListener implements AttachmentItemView.OnAttachmentClickListener {
	
	final DetailTaskLoadCallback detailLoadCallback;

	DetailAttachmentListener(DetailTaskLoadCallback callback) {
		detailLoadCallback = callback;
	}

	@Override
	public void onAttachmentClick(int attachmentIndex) {
		ActivityNavigator.openStatusAttachment(detailLoadCallback.detailFragment,
				detailLoadCallback.detailFragment.mDetailInfo, attachmentIndex);
	}
}
