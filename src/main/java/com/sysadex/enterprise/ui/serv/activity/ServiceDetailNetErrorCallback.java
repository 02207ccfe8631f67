/*
 * Error callback for a web-page request. It answers the page by invoking its named JavaScript
 * function with a fixed network-error message.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ServiceDetailNetErrorCallback implements HttpUtils.ErrorListener {
    final ServiceDetailWebActivity.AndroidInterface androidInterface;
    final String callbackName;

    ServiceDetailNetErrorCallback(ServiceDetailWebActivity.AndroidInterface androidInterface, String callbackName) {
        this.androidInterface = androidInterface;
        this.callbackName = callbackName;
    }

    @Override
    public void onError(VolleyError err) {
        // The script is run through loadUrl with a javascript: URL.
        this.androidInterface.activity.webView.loadUrl("javascript:" + this.callbackName + "('咦？网络不见了，请检查网络连接。')");
    }
}
