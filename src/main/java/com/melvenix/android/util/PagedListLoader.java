/*
 * Starts one page of keyword search on TaskRunner, wrapping the result in PagedListRequest; the
 * second overload adapts a PagedListFetchedHandler by tagging each result with the request type.
 */
package com.melvenix.android.util;

import com.melvenix.android.domain.SearchParams;
import com.melvenix.android.network.TaskRunner;

import java.util.List;

public class PagedListLoader {

	public interface PagedListCallback {
		void onSuccess(String keyword, List<SearchParams> result, boolean hasMore);

		void onError(String errorMsg);
	}

	public static int fetchPagedList(int priority, String keyword, int page, int requestType, int responseType,
			PagedListCallback cb) {
		// The primary-queue task identified by priority is cancelled before the new request is
		// sent; the int returned is whatever sendForResult returns.
		TaskRunner.getInstance().getPrimaryQueue().cancelTask(priority, true);
		return TaskRunner.sendForResult(keyword, new PagedListRequest(cb, requestType, page, responseType));
	}

	/**
	 * 与上面相同，结果回调时带上搜索类型 requestType
	 */
	public static int fetchPagedList(int priority, String keyword, int page, int requestType, int responseType,
			PagedListFetchedHandler handler) {
		return fetchPagedList(priority, keyword, page, requestType, responseType,
				new TypedPagedListCallback(handler, requestType));
	}

	/**
	 * Adds the stored type to each call so one handler can serve several search types.
	 */
	static class TypedPagedListCallback implements PagedListCallback {
		private final PagedListFetchedHandler handler;
		private final int type;

		TypedPagedListCallback(PagedListFetchedHandler handler, int type) {
			this.handler = handler;
			this.type = type;
		}

		@Override
		public void onSuccess(String keyword, List<SearchParams> result, boolean hasMore) {
			handler.onSuccess(keyword, type, result, hasMore);
		}

		@Override
		public void onError(String errorMsg) {
			handler.onFailure(type, errorMsg);
		}
	}
}
