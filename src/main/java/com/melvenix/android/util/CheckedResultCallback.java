package com.melvenix.android.util;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * onResult expects an ApiResponse; any other result type throws ClassCastException.
 */
final class CheckedResultCallback extends TaskCallback
{
  /**
   * A null response throws NullPointerException here.
   */
  public void checkResult(ApiResponse paramApiResponse)
  {
    if (paramApiResponse.isSuccessful());
  }

  @Override
  public void onResult(Object paramObject)
  {
    checkResult((ApiResponse)paramObject);
  }
}
