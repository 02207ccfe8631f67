/*
 * Network callback for one page of the user-relationship list. On success it parses the JSON into
 * pageUsers, updates the footer and gives the page to refreshAdapter with loadMode. On failure it
 * shows a no-connection toast. Mode 0 also closes the pull-to-refresh header, and the scroll
 * listener loads further pages with mode 1.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.User;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

class UserRelationLoadCallback implements NetworkCallback<JsonRequest>  {
	final UserInfoRelationshipFragment fragment;
	final int loadMode;

	UserRelationLoadCallback(UserInfoRelationshipFragment userInfoRelationshipFragment, int loadMode) {
		this.fragment = userInfoRelationshipFragment;
		this.loadMode = loadMode;
	}

	@Override
	public void onSuccess(int code, JsonRequest body) {
		fragment.emptyLayout.setVisibility(View.GONE);
		try {
			fragment.pageUsers = User.constructUser(body.jsonObject.toString());
			fragment.updateFooter();
			fragment.refreshAdapter(loadMode);
		} catch (WeiboException e) {
			// A parse failure shows the same toast as a network failure, and the header is still
			// closed below.
			ToastUtil.showToastResId(MelvenixApplication.getContext(),
					R.string.no_connection, Toast.LENGTH_LONG);
		}

		if (loadMode == 0) {
			fragment.refreshLayout.setRefreshComplete();// 关闭刷新头部View
		}
	}

	@Override
	public void onFail(int code, JsonRequest body, AbsException error) {
		ToastUtil.showToastResId(MelvenixApplication.getContext(),
				R.string.no_connection, Toast.LENGTH_LONG);

		if (loadMode == 0) {
			fragment.refreshLayout.setRefreshComplete();// 关闭刷新头部View
		}
	}
}
