/*
 * Handles the company list JSON response for NetworkAllFragment. On success it parses the array
 * into networks, registers them and rebuilds the fragment's list and message counts, then
 * refreshes the adapter and loads community notices; on request failure or a parse error it shows
 * a long toast.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.domain.Network;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtil;

import org.json.JSONArray;

class CompanyListCallback implements NetworkCallback<JsonRequest> {
	final NetworkAllFragment networkFragment;

	CompanyListCallback(NetworkAllFragment networkFragment) {
		this.networkFragment = networkFragment;
	}

	@Override
	public void onFail(int i, JsonRequest jsonRequest, AbsException absException) {
		ToastUtil.showToastWithDuration(networkFragment, "获取公司失败", Toast.LENGTH_LONG);
	}

	@Override
	public void onSuccess(int i, JsonRequest jsonRequest) {
		JSONArray jSONArray = jsonRequest.jsonArray;
		try {
			networkFragment.filteredNetworks = Network.constructNetworks(jSONArray);
			Network.addNetworks(networkFragment.filteredNetworks);
			networkFragment.reloadNetworks();
			// Counts are applied only when notices were already loaded, and before refreshAdapter
			// so they appear in the same redraw.
			if (networkFragment.notices != null) {
				networkFragment.updateMessageCounts(networkFragment.notices);
			}
			networkFragment.refreshAdapter();
			networkFragment.loadCommunityNotices();
		} catch (WeiboException weiboException) {
			ToastUtil.showToastWithDuration(networkFragment, "网络异常", Toast.LENGTH_LONG);
			weiboException.printStackTrace();
		}
	}
}
