/*
 * An application exception that keeps a copy of its message and an HTTP-style status code, plus a
 * static helper that turns a ZWYException into display text.
 */
package com.sysadex.enterprise.common.exeption;

import android.text.TextUtils;

import com.melvenix.android.network.exception.AbsException;

public class GException extends Exception {
  
  /**
   * Stays -1 unless a constructor taking statusCode is used; msg stays empty for the cause-only
   * constructor.
   */
  public int statusCode = -1;
  public String msg = "";

  public GException(String message) {
    super(message);
    msg = message;
  }
  
  public GException(Exception e) {
    super(e);
  }

  public GException(String message, Exception e) {
    super(message, e);
    msg = message;
  }

  public GException(String message, int statusCode) {
    super(message);
    msg = message;
    this.statusCode = statusCode;
  }
  
  public GException(String message, Exception e, int statusCode) {
    super(message, e);
    msg = message;
    this.statusCode = statusCode;
  }
  
  public String getMsg() {
    return msg;
  }

  public int getStatusCode() {
    return statusCode;
  }

  /**
   * 获取程序异常错误信息
   */
  public static String getZWYExceptionMsg(AbsException e) {
    // Input that is not a ZWYException keeps this default. For a ZWYException the code table wins:
    // 40108 returns its mapped text, while an unmapped code gets null and falls back to the parsed
    // detail error.
    String msg = "系统异常";
    if (e instanceof ZWYException) {
      msg = ErrorCodes.getCodeMsg(((ZWYException) e).getCode());
      if (TextUtils.isEmpty(msg)) {
        msg = ((ZWYException) e).getDetailError();
      } 
    }
    return msg;
  }
  
}
