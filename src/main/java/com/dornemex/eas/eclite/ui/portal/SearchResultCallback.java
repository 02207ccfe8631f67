/*
 * Handles the search reply: on success it replaces the activity's apps with the returned entries,
 * notifies the adapter if it exists, and shows either the list or the empty view. A failed reply
 * leaves the screen as it was.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.view.View;

import com.dornemex.app.api.AppEntryListResponse;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

import java.util.List;

class SearchResultCallback extends TaskCallback {
  final ApplicationAllSearchActivity activity;

  SearchResultCallback(ApplicationAllSearchActivity applicationAllSearchActivity) {
    activity = applicationAllSearchActivity;
  }

  public void handleResult(ApiResponse apiResponse) {
    if (apiResponse.isSuccessful()) {
      List<AppInfo> list = ((AppEntryListResponse) apiResponse).getEntries();
      activity.apps.clear();
      activity.apps.addAll(list);
      // The adapter is null until SearchAppLoadTask finishes; when it is built later, it is given
      // this same filled list.
      if (activity.appAdapter != null) {
        activity.appAdapter.notifyDataSetChanged();
      }
      if (activity.apps != null && 0 < activity.apps.size()) {
        activity.resultListView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        return;
      }
      activity.resultListView.setVisibility(View.GONE);
      activity.emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onResult(Object obj) {
    handleResult((ApiResponse) obj);
  }
}
