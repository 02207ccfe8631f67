/*
 * Turns the JSON answer to an invite request into a single callback, either onFailure with a short
 * message or onResult. When an invite code was given, success needs only the "success" flag and
 * reports null. Otherwise the "data" object must yield a WebLink with a non-empty url, which is
 * passed on. Every path checks for a null callback first.
 */
package com.melvenix.android.util;

import android.text.TextUtils;

import com.melvenix.android.domain.WebLink;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.exception.AbsException;

import org.json.JSONObject;

class InviteLinkCallback implements NetworkCallback<JsonRequest> {
    final ContactManager outer;
    final ContactManager.ResultListener callback;
    final String inviteCode;

    InviteLinkCallback(ContactManager outer, ContactManager.ResultListener callback, String inviteCode) {
        this.outer = outer;
        this.callback = callback;
        this.inviteCode = inviteCode;
    }

    @Override
    public void onSuccess(int flag, JsonRequest packet) {
        if (packet.jsonObject == null) {
            if (callback != null) {
                callback.onFailure("邀请失败");
            }
            return;
        }
        JSONObject json = packet.jsonObject;
        // optBoolean gives false when the key is missing, so an answer without "success" counts as
        // a failure.
        boolean ret = json.optBoolean("success");
        if (!ret) {
            if (callback != null) {
                callback.onFailure("邀请失败");
            }
            return;
        }
        // A non-empty code means no link is expected back, so onResult(null) ends the flow before
        // the data object is read.
        if (!TextUtils.isEmpty(inviteCode)) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            if (callback != null) {
                callback.onFailure("获取邀请链接失败");
            }
            return;
        }
        WebLink webLink = new WebLink(data);
        if (TextUtils.isEmpty(webLink.url)) {
            if (callback != null) {
                callback.onFailure("获取邀请链接失败");
            }
        } else {
            if (callback != null) {
                callback.onResult(webLink);
            }
        }
    }

    @Override
    public void onFail(int flag, JsonRequest packet, AbsException ex) {
        if (callback != null) {
            callback.onFailure("邀请失败");
        }
    }

}
