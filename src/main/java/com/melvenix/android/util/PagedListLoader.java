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
		TaskRunner.getInstance().getPrimaryQueue().cancelTask(priority, true);
		return TaskRunner.sendForResult(keyword, new PagedListRequest(cb, requestType, page, responseType));
	}

}
