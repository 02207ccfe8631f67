/*
 * Multipart upload request whose headers are rebuilt on every call: JSON is requested, and the
 * stored access token is attached when one exists.
 */
package com.sysadex.enterprise.common.util;

import com.android.volley.AuthFailureError;
import com.sysadex.enterprise.api.upload.MultipartRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multipart request that sends the stored access token in its headers.
 */
final class AuthHeaderRequest extends MultipartRequest {

  AuthHeaderRequest(String serviceUrl, Map params, List fileParams,
                           com.android.volley.Response.Listener response, com.android.volley.Response.ErrorListener errorListener,
                           MultipartRequest.ResultCallback callback) {
    super(serviceUrl, params, fileParams, response, errorListener, callback);
  }

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    // A fresh map is returned and the parent's getHeaders is not called, so only these entries are
    // sent.
    Map<String, String> params = new HashMap<String, String>();
    params.put("Accept", "application/json");
    String accessToken = HttpUtils.getAccessToken();
    // Null or empty tokens are skipped, so without a token only the Accept header is sent.
    if (accessToken != null && !accessToken.equals("")) {
      params.put("x-auth-token", accessToken);
    }
    return params;
  }
}
