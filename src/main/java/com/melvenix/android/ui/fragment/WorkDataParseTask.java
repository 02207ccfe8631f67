/*
 * Background task that writes a to-do response into the fragment's taskDao and then sets the
 * footer on the UI thread. While holding a lock on taskDao it clears stored items on a refresh or
 * an empty result, saves the new items, and records the last item's update time as lastUpdate.
 * WorkScrollListener passes that value to loadMore.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import com.melvenix.android.domain.TodoItem;
import com.melvenix.android.domain.TodoResult;
import com.melvenix.android.exception.WeiboException;

import java.util.List;

import org.json.JSONObject;

class WorkDataParseTask extends AsyncTask<Object, Object, Object> {
	final WorkLoadCallback callback;
	final JSONObject response;

	WorkDataParseTask(WorkLoadCallback callback, JSONObject response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	protected Object doInBackground(Object... params) {
		synchronized (callback.fragment.taskDao) {
			TodoResult result = null;
			List<TodoItem> items = null;
			int count = 0;
			try {
				result = new TodoResult(response);

				if (result == null || result.getItems() == null) {
					if (callback.isRefresh) {
						// 待办为null清空
						callback.fragment.taskDao.deleteAll();
					}
				} else {
					items = result.getItems();
					count = items.size();
					if (count > 0) {
						if (callback.isRefresh) {
							callback.fragment.taskDao.deleteAll();
						}
						callback.fragment.taskDao.replaceAll(items);
						callback.fragment.lastUpdate = items
								.get(items.size() - 1).getUpdateDate()
								.getTime() + "";
					} else {
						// 待办为空，清空
						callback.fragment.taskDao.deleteAll();
					}
				}

			} catch (WeiboException e) {
				e.printStackTrace();
			}
			return Integer.valueOf(count);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		int requestMaxSize = (Integer) result;
		if (callback.isRefresh) {
			callback.fragment.refreshLayout.setRefreshComplete();
		}
		// Fewer than 20 items marks the last page: 12 items shows the end footer, while 20 keeps
		// it idle. A parse error leaves count at 0, so it also ends the list.
		if (requestMaxSize < 20) {
			callback.fragment.showFooterEnd();
		} else {
			callback.fragment.showFooterIdle();
		}
	}
}
