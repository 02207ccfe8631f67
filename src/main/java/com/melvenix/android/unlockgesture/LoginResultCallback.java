/*
 * Handles the result of a background request. onResult casts the object to ApiResponse, then shows
 * the response's error as a toast on failure or calls the activity's onForgetPassword on success.
 */
package com.melvenix.android.unlockgesture;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class LoginResultCallback extends TaskCallback
{
  final UnlockGesturePasswordActivity activity;

  LoginResultCallback(UnlockGesturePasswordActivity activity)
  {
    this.activity = activity;
  }

  public void handleResponse(ApiResponse response)
  {
    if (!response.isSuccessful())
      activity.showToast(response.getError());
    else{
      activity.onForgetPassword();
    }
  }

  @Override
  public void onResult(Object response)
  {
    handleResponse((ApiResponse)response);
  }
}
