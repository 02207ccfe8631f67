/*
 * Callback for the background mark-as-read request sent by GroupMenuClickListener; it holds that
 * listener, and its onResult takes no action on the response.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class GroupReadCallback extends TaskCallback<ApiResponse> {

	final GroupMenuClickListener menuListener;
	
	GroupReadCallback(GroupMenuClickListener menuListener){
		this.menuListener = menuListener;
	}

	@Override
	public void onResult(ApiResponse result) {
	}
}
