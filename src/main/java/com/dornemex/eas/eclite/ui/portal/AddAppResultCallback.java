/*
 * Handles the reply to AddAppActivity's recommend request: on success it sets PackageChecker.index
 * to 1 and reruns the activity's ID load, which then rereads the cached list; a failed reply does
 * nothing.
 */
package com.dornemex.eas.eclite.ui.portal;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.PackageChecker;

class AddAppResultCallback extends TaskCallback {
  final AddAppActivity activity;

  AddAppResultCallback(AddAppActivity addAppActivity) {
    activity = addAppActivity;
  }

  public void handleResult(ApiResponse apiResponse) {
    if (apiResponse.isSuccessful()) {
      PackageChecker.index = 1;
      activity.loadAppIds();
    }
  }

  @Override
  public void onResult(Object obj) {
    handleResult((ApiResponse) obj);
  }
}
