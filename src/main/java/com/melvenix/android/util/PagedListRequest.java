/*
 * TaskRunner callback for one search page. onRun builds a SearchRequest for the keyword and fills
 * a SearchResponse over HTTP, then onSuccess reads that response and reports its items and hasMore
 * flag. The object TaskRunner passes to each hook is the keyword string, and onSuccess depends on
 * onRun having set result first.
 */
package com.melvenix.android.util;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.request.SearchRequest;
import com.dornemex.eas.eclite.request.SearchResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

final class PagedListRequest extends TaskRunner.Callback {
	final int requestType;
	final int page;
	final int responseType;
	final PagedListLoader.PagedListCallback callback;
	SearchResponse result = null;

	PagedListRequest(PagedListLoader.PagedListCallback callback, int requestType, int page, int responseType) {
		this.callback = callback;
		this.requestType = requestType;
		this.page = page;
		this.responseType = responseType;
	}

	@Override
	public void onSuccess(Object obj) {
		handleResult((String) obj);
	}

	@Override
	public void onError(Object obj, AbsException error) {
		handleError((String) obj, error);
	}

	public void handleError(String keyword, AbsException error) {
		if (callback != null) {
			callback.onError(error.msg);
		}
	}

	@Override
	public void onRun(Object obj) throws AbsException {
		sendRequest((String) obj);
	}

	public void handleResult(String keyword) {
		// A response that is not successful is reported as an error with an empty message.
		if (result.isSuccessful()) {
			if (callback != null) {
				callback.onSuccess(keyword, result.items, result.hasMore);
			}
		} else {
			if (callback != null) {
				callback.onError("");
			}
		}
	}

	public void sendRequest(String keyword) throws AbsException {
		SearchRequest request = new SearchRequest(requestType);

		request.keyword = keyword;
		request.page = page;
		// Each page asks for 10 items.
		request.count = 10;

		result = new SearchResponse(requestType, responseType);
		HttpRemoter.send(request, result);
	}
}
