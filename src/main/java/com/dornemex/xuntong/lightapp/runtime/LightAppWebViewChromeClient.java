/*
 * Base WebChromeClient for light app screens. It logs console and alert output and asks the user
 * before granting geolocation. Fullscreen video is moved into the activity's layout_xtshell
 * container while the title bar is hidden and the screen forced to landscape. File chooser
 * requests are declined here; ActivityChromeClient overrides them. videoView, videoCallBack and
 * parentView describe the single fullscreen view in use: onShowCustomView sets them, and
 * onHideCustomView removes the view and clears videoView.
 */
package com.dornemex.xuntong.lightapp.runtime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sysadex.enterprise.R;

public class LightAppWebViewChromeClient extends WebChromeClient {
    private LightAppActivity activity = null;
    /**
     * Non-null while a fullscreen custom view is shown; LightAppActivity.onKeyDown checks it
     * through getVideoView.
     */
    private View videoView;
    private CustomViewCallback videoCallBack;
    private static String TAG = "LightApp";
    private ViewGroup parentView;

    public View getVideoView() {
        return videoView;
    }

    public LightAppWebViewChromeClient(LightAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d(TAG, consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
        // Returning true marks the message as handled by this client.
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // A finishing activity cannot show the dialog, so the request is denied straight away.
        if (activity == null || activity.isFinishing()) {
            callback.invoke(origin, false, false);
            return;
        }
        // Every way of closing the dialog answers the callback: OK, Cancel, or cancelling it. The
        // final false means the choice is not remembered, so the page is asked again next time.
        new AlertDialog.Builder(activity)
                .setTitle(origin)
                .setMessage("该页面请求获取您的位置信息，是否允许？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public void onHideCustomView() {
        if (videoView != null) {
            // Undoes onShowCustomView: the title bar returns, orientation goes back to portrait
            // and the view is removed from its container.
            activity.getTitleBar().setVisibility(View.VISIBLE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            parentView.removeView(videoView);

            // Cleared so the next onShowCustomView is accepted rather than rejected.
            videoView = null;
            videoCallBack.onCustomViewHidden();
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (message != null) {
            Log.i(TAG, message);
        }

        return super.onJsAlert(view, url, message, result);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // Answers null at once, so a page using this older chooser path gets no file unless a
        // subclass overrides it.
        uploadMsg.onReceiveValue(null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg);
    }

    /**
     * HTML文件中input标签调用的 onShowFileChooser
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning false tells the WebView that this client will not invoke uploadMsg.
        return false;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getTitleBar().setVisibility(View.GONE);
        // Only one fullscreen view is allowed at a time, and a second one is dismissed at once
        // through its own callback. The orientation and title bar changes above happen in either
        // case.
        if (videoView != null) {
            callback.onCustomViewHidden();
        } else {
            // The activity layout must contain layout_xtshell, or addView fails.
            parentView = (ViewGroup) activity.findViewById(R.id.layout_xtshell);
            parentView.addView(view);

            videoView = view;
            videoCallBack = callback;
        }
    }

}
