package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * Tells the user whether marking the document message worked.
 */
class MarkDocResponseListener extends TaskCallback {
	final ChatMsgAdapter host;

	MarkDocResponseListener(ChatMsgAdapter adapter) {
		this.host = adapter;
	}

	@Override
	public void onResult(Object obj) {
		if (this.host.activity == null || this.host.activity.isFinishing()) {
			return;
		}
		ApiResponse response = (ApiResponse) obj;
		if (response != null && response.isSuccessful()) {
			ToastUtils.showToast(this.host.activity, "标记成功");
		} else {
			ToastUtils.showToast(this.host.activity, "标记失败");
		}
	}
}
