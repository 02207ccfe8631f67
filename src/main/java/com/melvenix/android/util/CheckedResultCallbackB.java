/*
 * Task callback that casts each delivered result to ApiResponse and passes it to checkResult, so a
 * result of any other type throws ClassCastException.
 */
package com.melvenix.android.util;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class CheckedResultCallbackB extends TaskCallback
{
  public void checkResult(ApiResponse response)
  {
    if (response.isSuccessful());
  }

  @Override
  public void onResult(Object result)
  {
    checkResult((ApiResponse)result);
  }
}
