/*
 * Error callback for a web-page request. It reports a network failure by calling the page's named
 * JavaScript function with a fixed message string.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ServiceDetailFailCallback implements HttpUtils.ErrorListener {
    final ServiceDetailWebActivity.AndroidInterface androidInterface;
    final String callbackName;

    ServiceDetailFailCallback(ServiceDetailWebActivity.AndroidInterface androidInterface, String callbackName) {
        this.androidInterface = androidInterface;
        this.callbackName = callbackName;
    }

    @Override
    public void onError(VolleyError err) {
        // callbackName goes into the javascript: URL verbatim, so the page has to define a
        // function by that name for the message to arrive.
        this.androidInterface.activity.webView.loadUrl("javascript:" + this.callbackName + "('咦？网络不见了，请检查网络连接。')");
    }
}
