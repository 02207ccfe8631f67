/*
 * Adapts the HTTP library's JSON response handler so that every failure overload funnels into one
 * overridable handleFailure hook. Each call passes a short reason and a message built from the
 * throwable and the response body.
 */
package com.belralio.mechatlibrary.callback;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResponseHandler extends JsonHttpResponseHandler {
  /**
   * Does nothing here; subclasses override it to react to any failure. The JSON object is always
   * null from the string and array overloads, and is the server's error object, possibly null,
   * from the JSONObject overload.
   */
  public void handleFailure(JSONObject jsonObject, String reason, String msg) {

  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
    super.onFailure(statusCode, headers, response, throwable);
    handleFailure(null, "unknow", "" + throwable + " " + response);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
    super.onFailure(statusCode, headers, throwable, response);
    handleFailure(null, "unknow", "" + throwable + " " + response);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    String errMsg = "" + throwable + " " + errorResponse;
    // "" + throwable yields "null" when no throwable is given, so that case goes to the "unknow"
    // reason, as does any throwable whose text lacks "timed out".
    if (("" + throwable).contains("timed out")) {
      handleFailure(errorResponse, "timed out", errMsg);
    } else {
      handleFailure(errorResponse, "unknow", errMsg);
    }
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    super.onSuccess(statusCode, headers, response);
  }
}
