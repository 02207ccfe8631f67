/*
 * Carries one intercepted bridge URL onto an executor thread, where run hands it back to the
 * client's handleBridgeCall.
 */
package com.dornemex.xuntong.lightapp.runtime;

class BridgeCallTask implements Runnable {
    final LightAppWebViewClient client;
    final String url;

    BridgeCallTask(LightAppWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void run() {
        client.handleBridgeCall(url);
    }
}
