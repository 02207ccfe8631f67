/*
 * Success callback forwarding a web-page request's JSON reply to replyToJs. The two strings and
 * the callback name captured when the request was made go with it.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.sysadex.enterprise.common.util.HttpUtils;

import org.json.JSONObject;

class ServiceDetailResultCallback implements HttpUtils.SuccessListener {
    final ServiceDetailWebActivity.AndroidInterface androidInterface;
    /**
     * Both strings are passed on unchanged.
     */
    final String stringOne;
    final String stringTwo;
    final String callbackName;

    ServiceDetailResultCallback(ServiceDetailWebActivity.AndroidInterface androidInterface, String stringOne, String stringTwo, String callbackName) {
        this.androidInterface = androidInterface;
        this.stringOne = stringOne;
        this.stringTwo = stringTwo;
        this.callbackName = callbackName;
    }

    @Override
    public void onSuccess(JSONObject result) {
        this.androidInterface.activity.replyToJs(result, this.stringOne, this.stringTwo, this.callbackName);
    }
}
