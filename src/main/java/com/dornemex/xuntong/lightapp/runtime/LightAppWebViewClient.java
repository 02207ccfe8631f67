/*
 * Watches the web view's loading to run a JavaScript bridge and to steer navigation. URLs with the
 * bridge scheme seen in onLoadResource go to a fixed thread pool, where handleBridgeCall parses
 * the request, calls the same-named web API method and, unless the call is deferred, posts the
 * JSON reply back through JsMessageTask on the UI thread. Page start and finish events go to an
 * optional PageListener. shouldOverrideUrlLoading hands phone, SMS and mail links to the system
 * and can finish the activity on a return to the first page.
 */
package com.dornemex.xuntong.lightapp.runtime;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.Logger;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.xuntong.lightapp.runtime.webapi.AppWebApi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LightAppWebViewClient extends WebViewClient {
    /**
     * Read only in the constructor, so changing it affects only clients created afterwards.
     */
    public static int threadPoolSize = 20;
    /**
     * Prefix that marks a URL as a bridge call; it is checked in onLoadResource and keeps bridge
     * URLs out of initialUrl.
     */
    public static String bridgeScheme = "xuntong:";

    /**
     * First non-bridge URL passed to shouldOverrideUrlLoading; null until then and never reset.
     */
    private String initialUrl = null;
    private boolean firstPageStart = true;

    /**
     * URL of the first onPageStarted, compared with the view's current URL before the activity is
     * closed.
     */
    private String startUrl = "";
    /**
     * One-shot flag: every shouldOverrideUrlLoading call clears it, whether or not it closes the
     * activity.
     */
    private boolean closeOnNextLoad = false;
    /**
     * Kept per thread because each pool thread runs its own bridge call; code running inside
     * handleBridgeCall on that thread can set it to suppress the immediate reply.
     */
    private final ThreadLocal<Boolean> replyDeferred = new ThreadLocal<Boolean>();

    protected LightAppActivity activity;
    protected WebView webView;
    protected AppWebApi bridgeApi;
    protected ExecutorService executor;
    private PageListener pageListener;

    public static interface PageListener {
        void onPageFinished(WebView webView, String url);

        void onPageStarted(WebView webView, String url, Bitmap favicon);
    }

    public LightAppWebViewClient(LightAppActivity activity) {
        this.activity = activity;
        this.webView = this.activity.getWebView();
        this.bridgeApi = new AppWebApi();
        // Bridge handlers run on these threads, not the UI thread, which is why replies are posted
        // back through the WebView.
        this.executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    /**
     * Runs on an executor thread. The flag is cleared first because pool threads are reused, and a
     * true left by an earlier deferred call would otherwise swallow this reply.
     */
    final void handleBridgeCall(String url) {
        setReplyDeferred(false);

        BridgeRequest request = new BridgeRequest();
        BridgeResult response = new BridgeResult();
        request.setActivity(activity);

        boolean sendResult = true;

        try {
            // If parsing or a handler throws, the message becomes a failed result with errorCode
            // 1, and the reply is still sent unless the call was deferred.
            request.parse(url);
            EventReporter.reportEventLabel(this.activity, "calljsbridgename",
                    request.getMethod());

            // A method name with no branch calls nothing, so the page gets the default success
            // reply with no data.
            if (("getPersonInfo".equals(request.getMethod()))) {
                bridgeApi.getPersonInfo(request, response);
            } else if (("setWebViewTitle".equals(request.getMethod()))) {
                bridgeApi.setWebViewTitle(request, response);
            } else if (("hideWebViewTitle".equals(request.getMethod()))) {
                bridgeApi.hideWebViewTitle(request, response);
            } else if (("hideOptionMenu".equals(request.getMethod()))) {
                bridgeApi.hideOptionMenu(request, response);
            } else if (("showOptionMenu".equals(request.getMethod()))) {
                bridgeApi.showOptionMenu(request, response);
            } else if (("getNetworkType".equals(request.getMethod()))) {
                bridgeApi.getNetworkType(request, response);
            } else if (("gotoApp".equals(request.getMethod()))) {
                bridgeApi.gotoApp(request, response);
            } else if (("share".equals(request.getMethod()))) {
                bridgeApi.share(request, response);
            } else if (("phoneCall".equals(request.getMethod()))) {
                bridgeApi.phoneCall(request, response);
            } else if (("gotoChat".equals(request.getMethod()))) {
                bridgeApi.gotoChat(request, response);
            } else if (("switchCompany".equals(request.getMethod()))) {
                bridgeApi.switchCompany(request, response);
            } else if (("disableUseWideViewPort".equals(request.getMethod()))) {
                bridgeApi.disableUseWideViewPort(request, response);
            } else if (("personInfo".equals(request.getMethod()))) {
                bridgeApi.personInfo(request, response);
            } else if (("chat".equals(request.getMethod()))) {
                bridgeApi.chat(request, response);
            } else if (("close".equals(request.getMethod()))) {
                bridgeApi.close(request, response);
            } else if (("selectPerson".equals(request.getMethod()))) {
                bridgeApi.selectPerson(request, response);
            } else if (("fetchAvatar".equals(request.getMethod()))) {
                bridgeApi.fetchAvatar(request, response);
            } else if (("joinBandCallback".equals(request.getMethod()))) {
                bridgeApi.joinBandCallback(request, response);
            } else if (("socialShare".equals(request.getMethod()))) {
                // socialShare, createPop and getLocation mark the reply as deferred, so nothing is
                // posted when the handler returns; the finished result must be sent later through
                // sendBridgeResult.
                setReplyDeferred(true);
                bridgeApi.socialShare(request, response);
            } else if (("quitCompany".equals(request.getMethod()))) {
                bridgeApi.quitCompany(request, response);
            } else if (("localFunction".equals(request.getMethod()))) {
                bridgeApi.localFunction(request, response);
            } else if (("selectFile".equals(request.getMethod()))) {
                bridgeApi.selectFile(request, response);
            } else if (("showFile".equals(request.getMethod()))) {
                bridgeApi.showFile(request, response);
            } else if (("scanQRCode".equals(request.getMethod()))) {
                bridgeApi.scanQRCode(request, response);
            } else if (("selectOrg".equals(request.getMethod()))) {
                bridgeApi.selectOrg(request, response);
            } else if (("selectPic".equals(request.getMethod()))) {
                bridgeApi.selectPic(request, response);
            } else if (("selectPersons".equals(request.getMethod()))) {
                bridgeApi.selectPersons(request, response);
            } else if (("selectDepts".equals(request.getMethod()))) {
                bridgeApi.selectDepts(request, response);
            } else if (("gotoMyFile".equals(request.getMethod()))) {
                bridgeApi.gotoMyFile(request, response);
            } else if (("createPop".equals(request.getMethod()))) {
                setReplyDeferred(true);
                bridgeApi.createPop(request, response);
            } else if (("closePop".equals(request.getMethod()))) {
                bridgeApi.closePop(request, response);
            } else if (("getPersonDepartment".equals(request.getMethod()))) {
                bridgeApi.getPersonDepartment(request, response);
            } else if (("getAdminOpenId".equals(request.getMethod()))) {
                bridgeApi.getAdminOpenId(request, response);
            } else if (("setWebViewTitleBar".equals(request.getMethod()))) {
                bridgeApi.setWebViewTitleBar(request, response);
            } else if (("closeWebView".equals(request.getMethod()))) {
                bridgeApi.closeWebView(request, response);
            } else if (("getLocation".equals(request.getMethod()))) {
                setReplyDeferred(true);
                bridgeApi.getLocation(request, response);
            } else if (("selectLocation".equals(request.getMethod()))) {
                bridgeApi.selectLocation(request, response);
            } else if (("getAppInfo".equals(request.getMethod()))) {
                bridgeApi.getAppInfo(request, response);
            } else if (("getCompanyInfo".equals(request.getMethod()))) {
                bridgeApi.getCompanyInfo(request, response);
            } else if (("showTitleBar".equals(request.getMethod()))) {
                bridgeApi.showTitleBar(request, response);
            } else if (("hideTitleBar".equals(request.getMethod()))) {
                bridgeApi.hideTitleBar(request, response);
            }
        } catch (Exception e) {
            response.fail(e.getMessage());
        }
        // The local sendResult is always true here, so the reply goes out exactly when the call
        // was not deferred.
        sendResult(request, response, isReplyDeferred() ? false : sendResult);
    }

    /**
     * Does nothing when sendResult is false. The JSON is built on the calling thread, but
     * JsMessageTask runs loadUrl on the UI thread, because a WebView must be driven from that
     * thread.
     */
    public void sendResult(BridgeRequest request, BridgeResult response, boolean sendResult) {
        if (sendResult) {
            String callbackId = request.getCallbackId();
            String jsonData = response.toJson();
            this.webView.post(new JsMessageTask(this, callbackId, jsonData));
        }
    }

    /**
     * Same as sendResult; used by callbacks that finish a deferred bridge call.
     */
    public void sendBridgeResult(BridgeRequest request, BridgeResult response, boolean sendResult) {
        sendResult(request, response, sendResult);
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public PageListener getPageListener() {
        return this.pageListener;
    }

    public boolean isReplyDeferred() {
        // A value never set on this thread reads as false.
        return Boolean.TRUE.equals(replyDeferred.get());
    }

    public void setCloseOnNextLoad(boolean closeOnNextLoad) {
        this.closeOnNextLoad = closeOnNextLoad;
    }

    public void setReplyDeferred(boolean replyDeferred) {
        this.replyDeferred.set(replyDeferred);
    }

    /**
     * Tasks already queued still run after shutdown; only new submissions are refused.
     */
    public void onDestroy() {
        if (this.executor != null) {
            this.executor.shutdown();
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // Bridge calls arrive as resource loads of the bridge scheme; each one queues a
        // BridgeCallTask. Calls are dropped while the activity is finishing, and a failure to
        // queue is only logged.
        if (url.startsWith(bridgeScheme)) {
            Logger.logDebug("LightAppWebViewClient", "onLoadResource url:" + url);
            try {
                if (!this.executor.isShutdown() && !activity.isFinishing()) { // executor may already be shut down by onDestroy
                    this.executor.execute(new BridgeCallTask(this, url));
                }
            } catch (Exception e) {
                DebugLog.logErrorTagged("LightAppWebViewClient", "LightAppWebViewClient:" + e.getMessage());
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageListener != null) {
            pageListener.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only the first start is recorded, so startUrl keeps pointing at the page the web view
        // opened with.
        if (firstPageStart) {
            startUrl = url;
            firstPageStart = false;
        }
        super.onPageStarted(view, url, favicon);
        if (this.pageListener != null) {
            this.pageListener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.logDebug("LightAppWebViewClient", "shouldOverrideUrlLoading url:" + url);
        // Closes the activity only when all three hold: the target is initialUrl, the view is
        // still on startUrl, and setCloseOnNextLoad(true) was called. Returning true keeps the web
        // view from loading the target.
        if (url != null && url.equals(this.initialUrl) && this.startUrl.equals(view.getUrl())
                && closeOnNextLoad) {
            view.stopLoading();
            this.activity.finish();
            closeOnNextLoad = false;
            return true;
        }
        closeOnNextLoad = false;
        boolean result = true;
        // Bridge URLs never become initialUrl.
        if (!url.startsWith(bridgeScheme)) {

            if (this.initialUrl == null) {
                this.initialUrl = url;
            }
        }
        // These schemes go to the system through ACTION_VIEW, and the method returns true so the
        // web view does not load them. If starting the activity fails, the error is only logged.
        if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:")
                || url.startsWith("mailto:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.activity.startActivity(intent);
            } catch (Exception e) {
                Log.e("LightAppWebViewClient", e.getMessage());
            }
        } else {
            // Every other URL is left to the base class's decision.
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }
}
