/*
 * Connects the WebView's chrome callbacks to the owning LightAppActivity. Load progress drives the
 * activity's progress bar. File-input requests from pages are stored on the activity and handed to
 * its startFileChooser.
 */
package com.dornemex.xuntong.lightapp.runtime;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ActivityChromeClient extends LightAppWebViewChromeClient {
    final LightAppActivity activity;

    ActivityChromeClient(LightAppActivity activity, LightAppActivity lightAppActivity) {
        super(lightAppActivity);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Values 0 to 99 show the bar at that level, e.g. 42 fills 42 of 100. Reaching 100, or any
        // value outside the range, hides the bar.
        if (newProgress >= 0 && newProgress < 100) {
            // 加载中
            activity.progressBar.setProgress(newProgress);
        } else {
            // 加载完毕
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        // An earlier array callback still pending is answered with null, so that request ends
        // before the new callback replaces it.
        if (activity.fileCallbackArray != null) {
            activity.fileCallbackArray.onReceiveValue(null);
        }
        activity.fileCallbackArray = uploadMsg;
        activity.startFileChooser(uploadMsg);
        // Returning true tells the WebView that uploadMsg will be invoked later by the app.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.fileCallback = uploadMsg;
        activity.startFileChooser(uploadMsg);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg);
    }
}
