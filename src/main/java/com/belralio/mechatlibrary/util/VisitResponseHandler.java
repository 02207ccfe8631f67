/*
 * Handles the reply to CommonUtils.sendVisit. On success it flags the stored cookie, parses the
 * body as JSON, stores the returned ip for later visits and reports success. It then uploads
 * device info the first time only, guarded by the PreferenceStore flag. On failure the main
 * callback gets "timed out" or a generic label, while failureCallback gets the raw throwable text.
 * A body that is not valid JSON goes to onFailure, after the cookie flag has already been set.
 */
package com.belralio.mechatlibrary.util;

import android.content.Context;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.belralio.mechatlibrary.MechatChatParams;
import com.belralio.mechatlibrary.callback.DownloadCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class VisitResponseHandler extends BinaryHttpResponseHandler {
    final PreferenceStore prefs;
    final String cookie;
    final String unitId;
    final DownloadCallback callback;
    final Context context;
    final DownloadCallback failureCallback;

    VisitResponseHandler(PreferenceStore prefs, String cookie, String unitid, DownloadCallback downloadCallback, Context context, DownloadCallback visitDownloadCallback) {
        this.prefs = prefs;
        this.cookie = cookie;
        this.unitId = unitid;
        this.callback = downloadCallback;
        this.context = context;
        this.failureCallback = visitDownloadCallback;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        try {
            // The key is the cookie value currently stored in prefs, not the cookie field passed
            // to this handler.
            prefs.setBoolean(prefs.getCookie(), true);
            String visitRes = new String(bytes, "UTF-8");
            JSONObject visitJson = new JSONObject(visitRes);
            // Stores null when the reply has no "ip", so the next sendVisit sends no ip parameter.
            prefs.setVisitIp(visitJson.optString("ip", null));
            Logger.debug("Utils", "init visit = " + visitJson);

            Logger.debug("Utils", "cookie = " + cookie);
            Logger.debug("Utils", "unitid = " + unitId);
            Logger.debug("Utils", "start  visit suc");
            if (callback != null) {
                callback.onDownloadSuccess("initialize SDK success");
            }
            // The flag is set once the upload call is issued; the outcome is passed no callbacks
            // here.
            if (!prefs.isUploadDeviceInfo()) {
                Map<String, String> deviceInfo = new HashMap<String, String>();
                deviceInfo.putAll(CommonUtils.getDeviceInfo(context));
                new MechatChatParams().uploadDeviceInfo(context, deviceInfo, null, null);
                prefs.setUploadDeviceInfo(true);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            // Sends parse failures through onFailure, so both callbacks report them.
            onFailure(i, headers, bytes, e);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        String failure = throwable + "";
        Logger.debug("visit failure = ", failure);
        if (callback != null) {
            // Chooses the label by searching the throwable's text for "timed out".
            if (failure.contains("timed out")) {
                callback.onDownloadFailure("timed out");
            } else {
                callback.onDownloadFailure("unknow");
            }
        }
        if (failureCallback != null) {
            failureCallback.onDownloadFailure(throwable.toString()+"");
        }
    }
}
