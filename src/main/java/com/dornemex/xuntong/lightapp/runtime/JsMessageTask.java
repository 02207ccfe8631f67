/*
 * Delivers one bridge reply to the page by loading a javascript: URL; it is posted to the WebView
 * so loadUrl runs on the UI thread.
 */
package com.dornemex.xuntong.lightapp.runtime;

import org.json.JSONObject;

class JsMessageTask implements java.lang.Runnable {
    final LightAppWebViewClient client;
    final String callbackId;
    final String resultJson;

    JsMessageTask(LightAppWebViewClient client, String callbackId, String resultJson) {
        this.client = client;
        this.callbackId = callbackId;
        this.resultJson = resultJson;
    }

    @Override
    public void run() {
        // callbackId "cb1" with result {"success":true} gives
        // javascript:XuntongJSBridge.handleMessageFromXT("cb1",{"success":true}); the result JSON
        // goes in raw as an object literal.
        String message = String.format("javascript:XuntongJSBridge.handleMessageFromXT(%s,%s)",
                toJsLiteral(callbackId), resultJson);
        client.webView.loadUrl(message);
    }

    private static String toJsLiteral(String value) {
        // A null id becomes a bare JavaScript null; any other id is escaped and wrapped in quotes.
        return value == null ? "null" : JSONObject.quote(value);
    }
}
