/*
 * A network-layer exception carrying a numeric error code and detail text, which can be parsed
 * from a JSON message.
 */
package com.sysadex.enterprise.common.exeption;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ZWYException extends AbsException {
  private static final long serialVersionUID = -2623309261327598087L;
  /**
   * The defaults -1 and empty remain whenever no code is supplied or parsing fails.
   */
  public int code = -1;//编码
  public String detail_error = "";//错误信息

  public ZWYException(String message) {
    super(message);
  }

  public ZWYException(Exception e) {
    super(e);
  }

  public ZWYException(String message, Exception e) {
    super(message, e);
  }

  public ZWYException(String message, int statusCode) {
    super(message, statusCode);
    // Parses the message as JSON, so {"code":40108,"message":"..."} sets both fields. A
    // JSONException is swallowed: a non-JSON message keeps the defaults, and a valid code with a
    // missing message key leaves only code set.
    try {
      JSONObject jsonObject = new JSONObject(message);
      if (jsonObject == null || !StringUtils.isNotEmpty(message)) {
        return;
      }
      this.code = jsonObject.getInt("code");
      this.detail_error = jsonObject.getString("message");
    } catch (JSONException e) {
    }
  }

  public ZWYException(String message, int statusCode, int code) {
    super(message, statusCode);
    this.code = code;
  }
  
  public ZWYException(String message, Exception e, int statusCode) {
    super(message, e, statusCode);
  }
  
  public int getCode() {
    return code;
  }
  
  public String getDetailError() {
    return detail_error;
  }
}
