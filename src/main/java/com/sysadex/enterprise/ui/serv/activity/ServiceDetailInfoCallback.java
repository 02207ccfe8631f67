/*
 * Success callback that returns a web-page request's JSON reply to the page. It passes the result,
 * the two captured strings and the callback name to replyToJs.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.sysadex.enterprise.common.util.HttpUtils;

import org.json.JSONObject;

class ServiceDetailInfoCallback implements HttpUtils.SuccessListener {
    final ServiceDetailWebActivity.AndroidInterface androidInterface;
    /**
     * The two strings are stored at request time and handed to replyToJs without change.
     */
    final String stringOne;
    final String stringTwo;
    final String callbackName;

    ServiceDetailInfoCallback(ServiceDetailWebActivity.AndroidInterface androidInterface, String stringOne, String stringTwo, String callbackName) {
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
