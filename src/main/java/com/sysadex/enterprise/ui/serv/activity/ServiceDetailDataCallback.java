/*
 * Success callback for one of the web page's native requests. It hands the JSON reply, together
 * with the two strings and the JavaScript callback name captured at request time, to the
 * activity's replyToJs.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.sysadex.enterprise.common.util.HttpUtils;

import org.json.JSONObject;

class ServiceDetailDataCallback implements HttpUtils.SuccessListener {
    final ServiceDetailWebActivity.AndroidInterface androidInterface;
    /**
     * The two strings are passed through to replyToJs unchanged.
     */
    final String stringOne;
    final String stringTwo;
    final String callbackName;

    ServiceDetailDataCallback(ServiceDetailWebActivity.AndroidInterface androidInterface, String stringOne, String stringTwo, String callbackName) {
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
