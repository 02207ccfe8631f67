/*
 * Background job for AddAppActivity: onRun replaces the activity's appIds with the IDs from
 * PortalAppDao plus one fixed ID, and onSuccess then reloads the cached app list; errors are
 * ignored.
 */
package com.dornemex.eas.eclite.ui.portal;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

class AddAppLoadTask extends TaskRunner.Callback<Object> {
  final AddAppActivity activity;

  AddAppLoadTask(AddAppActivity addAppActivity) {
    activity = addAppActivity;
  }

  @Override
  public void onSuccess(Object obj) {
    activity.loadCachedAppList();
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
