/*
 * Background job for the search screen: onRun replaces appIds with the IDs from PortalAppDao plus
 * one fixed ID. onSuccess then builds the AppListAdapter over the activity's apps list and those
 * IDs and attaches it to the result list. Errors are ignored, so a failed load leaves the list
 * without an adapter.
 */
package com.dornemex.eas.eclite.ui.portal;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.adapter.AppListAdapter;

class SearchAppLoadTask extends TaskRunner.Callback<Object> {
  final ApplicationAllSearchActivity activity;

  SearchAppLoadTask(ApplicationAllSearchActivity applicationAllSearchActivity) {
    activity = applicationAllSearchActivity;
  }

  @Override
  public void onSuccess(Object obj) {
    activity.appAdapter = new AppListAdapter(activity,
            activity.apps, activity.appIds, activity.appDao, activity.showAddButton);
    activity.resultListView.setAdapter(activity.appAdapter);
  }

  @Override
  public void onError(Object obj, AbsException absException) {
  }

  @Override
  public void onRun(Object obj) throws AbsException {
    activity.appIds = activity.appDao.getIds();
    activity.appIds.add("XT-0060b6fb-b5e9-4764-a36d-e3be66276586");
  }
}
