/*
 * Single-method callback that receives an error message string.
 */
package com.belralio.mechatlibrary.callback;

public interface ErrorCallback {
  void onError(String errMsg);
}
