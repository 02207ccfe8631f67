/*
 * Callback for the background pin or unpin request sent by GroupMenuClickListener; it holds that
 * listener, and its onResult takes no action on the response.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class GroupTopCallback extends TaskCallback<ApiResponse> {

	final GroupMenuClickListener menuListener;
	
	GroupTopCallback(GroupMenuClickListener menuListener){
		this.menuListener = menuListener;
	}
	@Override
	public void onResult(ApiResponse result) {
	}
}
