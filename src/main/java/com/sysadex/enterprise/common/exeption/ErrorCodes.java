/*
 * Maps server error codes to display messages through a static table filled once at class load,
 * and reads the code out of ZWYException instances.
 */
package com.sysadex.enterprise.common.exeption;

import android.util.SparseArray;

import com.melvenix.android.network.exception.AbsException;

public class ErrorCodes {
  public static int CODE_401_08 = 40108; // app key不存在
  
  private static SparseArray<String> CODE_TO_MESSAGE = null;
  static {
    CODE_TO_MESSAGE = new SparseArray<String>();
    CODE_TO_MESSAGE.put(CODE_401_08, "app_key不存在");
  }
  
  public static int getErrorCode(AbsException e) {
    if (e instanceof ZWYException) {
      return ((ZWYException)e).code;
    } else {
      return -1;
    }
  }
  
  /**
   * Returns null for any code not put in the table; only 40108 has an entry.
   */
  public static String getCodeMsg(int code) {
    return CODE_TO_MESSAGE.get(code);
  }
}
