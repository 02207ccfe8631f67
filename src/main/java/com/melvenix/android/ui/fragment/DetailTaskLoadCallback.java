/*
 * Handles the detail request's response. It parses the JSON into the fragment's mDetailInfo and
 * builds the attachment row when attachments exist. The shared progress dialog is dismissed on
 * both success and failure.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.domain.Status;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.baseview.impl.AttachmentItemView;
import com.melvenix.android.util.ProgressDialogHelper;
import com.sysadex.enterprise.R;

import org.json.JSONObject;

class DetailTaskLoadCallback
implements NetworkCallback<JsonRequest> {
	
	final DetailTaskFragment detailFragment;

	DetailTaskLoadCallback(DetailTaskFragment fragment) {
		detailFragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, JsonRequest request) {
		JSONObject jsonData = request.jsonObject;
		if (jsonData != null) {
			try {
				// A parse failure is only logged, so mDetailInfo keeps whatever value it held
				// before.
				detailFragment.mDetailInfo = new Status(jsonData);
			} catch (WeiboException e) {
				e.printStackTrace();
			}
			// The attachment view is built only for a status with an attachment list and a count
			// above zero. Otherwise attachsLayout keeps its current visibility.
			if (detailFragment.mDetailInfo != null && detailFragment.mDetailInfo.attachment != null && detailFragment.mDetailInfo.attachmentCount > 0) {
				AttachmentItemView attachs_item = new AttachmentItemView(detailFragment,
						detailFragment.attachsDetailLayout, R.layout.fag_timeline_item_attachs, new DetailAttachmentListener(this));
				attachs_item.bindAttachments(detailFragment.mDetailInfo.attachment);
				detailFragment.attachsLayout.setVisibility(View.VISIBLE);
			}
		}
		// Runs even when jsonObject is null, so the dialog never stays open after a response.
		ProgressDialogHelper.getInstance().dismissDialog();
	}

	@Override
	public void onFail(int statusCode, JsonRequest request, AbsException exception) {
		ProgressDialogHelper.getInstance().dismissDialog();
	}
}
