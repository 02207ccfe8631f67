/*
 * Handles the JSON reply to CommonUtils.checkSdkVersion. It flattens the server's "version" by
 * removing dots and compares it with the flattened current version, logging the "url" when the
 * server's is higher. Nothing else acts on the result.
 */
package com.belralio.mechatlibrary.util;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class SdkVersionCheckHandler extends JsonHttpResponseHandler {
    final int currentVersion;

    SdkVersionCheckHandler(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        try {
            // A missing "version" or "url" throws JSONException, which is printed and ignored.
            int versionCode = Integer.parseInt(response.getString("version").replace(".", ""));
            String url = response.getString("url");
            if (versionCode > currentVersion) {
                Log.d("MCdebug", "当前美洽SDK有新版本，下载地址： " + url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
