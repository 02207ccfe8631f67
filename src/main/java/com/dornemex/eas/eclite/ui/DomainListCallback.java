/*
 * Loads one page of the chat's files for a given query type through TaskRunner. onRun builds a
 * MessageFileListRequest from the activity's group id and page size, with newest first, and sends
 * it into a new DomainListResponse stored on the activity. onSuccess hands the query type back to
 * the activity. onError sets the shared footer to TheEnd.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.dornemex.eas.eclite.request.DomainListResponse;
import com.dornemex.eas.eclite.request.MessageFileListRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

class DomainListCallback extends TaskRunner.Callback<Object> {
	final ChatFilesActivity activity;
	final int type;
	final int pageIndex;

	DomainListCallback(ChatFilesActivity activity, int type, int pageIndex) {
		this.activity = activity;
		this.type = type;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onSuccess(Object data) {
		activity.onPageLoaded(type);
	}

	@Override
	public void onError(Object requestId, AbsException exception) {
		// Once the footer is TheEnd, FilesScrollListener stops asking for more pages, so one
		// failure ends paging for this list.
		activity.footerView.setState(LoadingFooter.FooterState.TheEnd);
	}

	@Override
	public void onRun(Object requestId) throws AbsException {
		MessageFileListRequest request = new MessageFileListRequest();
		request.networkId = UserPrefs.getNetworkId();
		request.descending = true;
		request.threadId = activity.groupId;
		request.pageIndex = pageIndex;
		request.pageSize = activity.pageSize;
		request.queryType = type;

        // A fresh response object replaces pageResult before each send, so results from an earlier
        // page are not mixed into this one.
        activity.pageResult = new DomainListResponse();
		HttpRemoter.send(request, activity.pageResult);
	}

}
