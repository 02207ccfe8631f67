/*
 * Forwards the WebView's loading progress to the activity's window progress bar.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 加载进度提示
 */
class ConfirmServiceTaxChromeClient extends WebChromeClient {

    final ConfirmServiceTaxActivity activity;

    ConfirmServiceTaxChromeClient(ConfirmServiceTaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView reports 0 to 100, while Activity.setProgress takes 0 to 10000, so 45 becomes
        // 4500.
        activity.setProgress(newProgress * 100);
    }
}
