/*
 * Task callback that casts each result to ApiResponse and passes it to acceptResult, which ignores
 * it; a result of another type throws ClassCastException.
 */
package com.melvenix.android.util;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class NoOpResultCallback extends TaskCallback
{
  public void acceptResult(ApiResponse response)
  {
  }

  @Override
  public void onResult(Object result)
  {
    acceptResult((ApiResponse)result);
  }
}
