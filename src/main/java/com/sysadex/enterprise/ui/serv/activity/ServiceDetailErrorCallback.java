/*
 * Error callback for a web-page request. It calls the page's JavaScript function with a fixed
 * network-error message.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ServiceDetailErrorCallback implements HttpUtils.ErrorListener {
    final ServiceDetailWebActivity.AndroidInterface androidInterface;
    final String callbackName;

    ServiceDetailErrorCallback(ServiceDetailWebActivity.AndroidInterface androidInterface, String callbackName) {
        this.androidInterface = androidInterface;
        this.callbackName = callbackName;
    }

    @Override
    public void onError(VolleyError err) {
        // callbackName is placed into the script as is, so it must be a callable JavaScript
        // function name; the message is wrapped in single quotes as one string argument.
        this.androidInterface.activity.webView.loadUrl("javascript:" + this.callbackName + "('咦？网络不见了，请检查网络连接。')");
    }
}
