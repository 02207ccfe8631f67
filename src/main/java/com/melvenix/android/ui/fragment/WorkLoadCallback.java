/*
 * Network callback for the to-do list: a successful response goes to WorkDataParseTask to be
 * stored off the main thread, while a failure shows a toast and closes the indicator this request
 * used.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import org.json.JSONObject;

class WorkLoadCallback implements NetworkCallback<JsonRequest> {
	final WorkFragment fragment;
	final boolean isRefresh;

	WorkLoadCallback(WorkFragment workFragment, boolean isRefresh) {
		this.fragment = workFragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(int code, JsonRequest body) {
		JSONObject json = body.jsonObject;
		AsyncTaskUtils.executeTask(new WorkDataParseTask(this, json), new Object[0]);
	}

	@Override
	public void onFail(int code, JsonRequest body, AbsException error) {
		ToastUtil.showToastResId(fragment.getActivity(),
				R.string.refresh_list_failed, Toast.LENGTH_SHORT);

		if (isRefresh) {
			fragment.refreshLayout.setRefreshComplete();
		} else {
			// A failed load-more sets the footer to the end state, and WorkScrollListener then
			// stops requesting more.
			fragment.showFooterEnd();
		}
	}
}
