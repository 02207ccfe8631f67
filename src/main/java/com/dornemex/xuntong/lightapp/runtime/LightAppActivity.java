/*
 * Abstract base screen for light apps: a WebView with a progress bar under the title and a bottom
 * back/forward/reload toolbar, all found by ids the subclass supplies. onCreate inflates the
 * layout, configures the WebView and then binds the listener classes. Those listeners share state
 * through package fields: TouchTrackListener raises userTouched, PageStateListener reads it to
 * grow navHistory and records currentUrl, and the click listeners call updateNavButtons.
 * JavaScript bridge calls arrive as public methods that either forward to abstract handleBridge
 * hooks or act on the screen directly.
 */
package com.dornemex.xuntong.lightapp.runtime;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melvenix.android.location.MapController;
import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轻应用Activity基类,提供基本的WebView能力
 */
public abstract class LightAppActivity extends SwipeBackActivity {
    /**
     * Sentinel a subclass returns from getTitleBgColor to leave the title bar colour alone;
     * applyProgressStyle checks for it.
     */
    public static final int NO_COLOR = -1;
    public static final String WEBVIEW_UPLOAD_PREFIX = "yzj_webview_upload_";
    /**
     * URLs of pages the user left by tapping, appended by PageStateListener, which never adds the
     * same URL twice in a row.
     */
    List<String> navHistory = new ArrayList<String>();
    /**
     * Created by createWebViewClient in onCreate. onDestroy calls its onDestroy, and onKeyDown
     * calls setCloseOnNextLoad on it before going back.
     */
    public LightAppWebViewClient webViewClient;// WebViewClient的引用,方便在某些时机进行清理操作
    /**
     * Set by createChromeClient; onKeyDown asks it whether a fullscreen video is showing.
     */
    protected LightAppWebViewChromeClient chromeClient;
    protected MapController headerView;
    public WebView webView;// 内置的Webview控件
    private RelativeLayout toolbarLayout;// 底部按钮工具栏

    /**
     * 底部工具栏按钮
     */
    private ImageView backButton;
    private ImageView aheadButton;
    private ImageView reloadButton;
    /**
     * Package-visible so ActivityChromeClient can update it as pages load.
     */
    ProgressBar progressBar;// 标题下方加载中进度条

    /**
     * Single-file callback from the older openFileChooser path, stored here by
     * ActivityChromeClient next to the array form used by onShowFileChooser.
     */
    public ValueCallback<Uri> fileCallback;
    public ValueCallback<Uri[]> fileCallbackArray;// 文件上传回调

    /** 分享标题 */
    public String shareTitle;

    /**
     * 获取起始使用的页面
     * 
     * @return
     */
    public abstract String getStartUrl();

    /** 自定义webview的id */
    public abstract int getWebViewId();

    /** 自定义progressbar的id */
    public abstract int getProgressBarId();

    /** 自定义工具栏的id */
    public abstract int getToolbarId();

    /** 自定义后退按钮ID */
    public abstract int getBackButtonId();

    /** 自定义前进按钮ID */
    public abstract int getAheadButtonId();

    /** 自定义刷新按钮ID */
    public abstract int getReloadButtonId();

    /**
     * 获取title栏颜色
     * 
     * @return NO_COLOR 表示不设置
     */
    public abstract int getTitleBgColor();

    /**
     * 获取Activity title下面进度条颜色
     * 
     * @return
     */
    public abstract int getProgressColor();

    /**
     * 获取布局id
     * 
     * @return
     */
    public abstract int getLayoutId();

    /**
     * toolbarLayout is only found in onCreate, so this must not be called before then.
     */
    public void setToolbarVisibility(int visibility) {
        toolbarLayout.setVisibility(visibility);
    }

    /**
     * 初始化前后刷新按钮的状态
     */
    final void updateNavButtons() {

        // Runs after toolbar back/forward clicks and again from PageStateListener.onPageFinished,
        // so the buttons follow the history once each load ends. Back stays in place but is
        // disabled with a grey icon; forward is removed from the layout entirely.
        if (getWebView().canGoBack()) {
            backButton.setImageResource(R.drawable.selector_common_btn_back);
            backButton.setEnabled(true);
        } else {
            backButton.setImageResource(R.drawable.common_btn_back_disable);
            backButton.setEnabled(false);
        }

        // 不能前进就隐藏前进按钮
        if (getWebView().canGoForward()) {
            aheadButton.setImageResource(R.drawable.selector_common_btn_ahead);
            aheadButton.setVisibility(View.VISIBLE);
        } else {
            aheadButton.setVisibility(View.GONE);
        }

    }

    /**
     * 关闭页面
     */
    public void closePage(BridgeRequest bridgeRequest, BridgeResult result) {
        // Ends the activity; onDestroy then tears down the WebView.
        finish();
    }

    /**
     * 关闭宽视口
     */
    public void disableWideViewPort(BridgeRequest bridgeRequest, BridgeResult result) {
        // webView is only assigned in onCreate.
        if (null != webView) {
            webView.getSettings().setUseWideViewPort(false);
        }
    }

    /**
     * 隐藏右侧按钮
     */
    public void hideRightButton(BridgeRequest bridgeRequest, BridgeResult result) {
        // INVISIBLE hides the button but keeps its space in the layout.
        titleBar.setRightBtnStatus(View.INVISIBLE);
    }

    /**
     * 显示右侧按钮前调用
     */
    protected void onShowRightButton() {
    }

    public void showRightButton(BridgeRequest bridgeRequest, BridgeResult result) {
        // The subclass hook runs first so it can prepare the button before it becomes visible; the
        // base hook does nothing.
        onShowRightButton();
        titleBar.setRightBtnStatus(View.VISIBLE);
    }

    /**
     * Needs the views and webViewClient found in onCreate, which is why onCreate calls it last.
     */
    private void bindListeners() {
        // 底部后退按钮
        backButton.setOnClickListener(new BackClickListener(this));

        // 底部前进按钮
        aheadButton.setOnClickListener(new ForwardClickListener(this));

        // 底部刷新按钮
        reloadButton.setOnClickListener(new ReloadClickListener(this));

        // The page listener updates navHistory, currentUrl, shareTitle and the nav buttons on each
        // page start and finish.
        webViewClient.setPageListener(new PageStateListener(this));

        // The touch listener only raises userTouched; PageStateListener uses it to tell user taps
        // apart from loads begun by script or redirect.
        webView.setOnTouchListener(new TouchTrackListener(this));

        // 设置Web视图
        webView.setWebChromeClient(createChromeClient());

    }

    /**
     * Raised by any touch on the WebView and cleared by the next page start that follows a touch
     * on an element, so only such a load adds to navHistory.
     */
    boolean userTouched = false;
    /**
     * URL of the last finished page, set in onPageFinished; this is the value pushed to navHistory
     * when a tap leaves the page.
     */
    String currentUrl;

    /**
     * Subclass hooks behind the bridge methods below; each bridge method calls exactly one of
     * them.
     */
    public abstract void handleBridgeA(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeB(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeC(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeD(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeE(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeF(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeG(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeH(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeI(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeJ(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeK(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeL(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeM(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeN(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeO(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeP(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeQ(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeR(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeS(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeT(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeU(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeV(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeW(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeX(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeY(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeZ(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeB2(BridgeRequest bridgeRequest, BridgeResult result);

    public abstract void handleBridgeC2(BridgeRequest bridgeRequest, BridgeResult result);

    /** 打开本机应用 */
    public abstract void handleBridgeAction(BridgeRequest bridgeRequest, BridgeResult result);

    /*
     * JS桥的各个调用与处理方法的对应关系。
     */
    public void closeWebView(BridgeRequest bridgeRequest, BridgeResult result) {
        // Each bridge entry point passes its request and result unchanged to one method. That
        // method is either an abstract subclass hook or a local action such as closePage, the
        // wide-viewport helper or the right-button helpers.
        closePage(bridgeRequest, result);
    }

    public void close(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeA(bridgeRequest, result);
    }

    public void getLocation(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeB(bridgeRequest, result);
    }

    public void selectLocation(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeC(bridgeRequest, result);
    }

    public void disableUseWideViewPort(BridgeRequest bridgeRequest, BridgeResult result) {
        disableWideViewPort(bridgeRequest, result);
    }

    public void hideOptionMenu(BridgeRequest bridgeRequest, BridgeResult result) {
        hideRightButton(bridgeRequest, result);
    }

    public void showOptionMenu(BridgeRequest bridgeRequest, BridgeResult result) {
        showRightButton(bridgeRequest, result);
    }

    public void gotoChat(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeD(bridgeRequest, result);
    }

    public void switchCompany(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeE(bridgeRequest, result);
    }

    public void personInfo(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeF(bridgeRequest, result);
    }

    public void chat(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeG(bridgeRequest, result);
    }

    public void selectPerson(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeH(bridgeRequest, result);
    }

    public void fetchAvatar(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeI(bridgeRequest, result);
    }

    public void joinBandCallback(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeJ(bridgeRequest, result);
    }

    public void quitCompany(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeK(bridgeRequest, result);
    }

    public void localFunction(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeL(bridgeRequest, result);
    }

    public void selectFile(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeM(bridgeRequest, result);
    }

    public void showFile(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeN(bridgeRequest, result);
    }

    public void scanQRCode(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeO(bridgeRequest, result);
    }

    public void selectOrg(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeP(bridgeRequest, result);
    }

    public void selectDepts(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeQ(bridgeRequest, result);
    }

    public void selectPersons(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeR(bridgeRequest, result);
    }

    public void selectPic(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeS(bridgeRequest, result);
    }

    public void socialShare(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeT(bridgeRequest, result);
    }

    public void gotoMyFile(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeU(bridgeRequest, result);
    }

    public void createPop(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeV(bridgeRequest, result);
    }

    public void closePop(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeW(bridgeRequest, result);
    }

    public void getPersonDepartment(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeX(bridgeRequest, result);
    }

    public void getAdminOpenId(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeY(bridgeRequest, result);
    }

    public void setWebViewTitleBar(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeZ(bridgeRequest, result);
    }

    public void share(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeB2(bridgeRequest, result);
    }

    public void phoneCall(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeC2(bridgeRequest, result);
    }

    public void gotoApp(BridgeRequest bridgeRequest, BridgeResult result) {
        handleBridgeAction(bridgeRequest, result);
    }

    public void setTitleBarVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * onCreate calls this once and installs the result before bindListeners attaches the page
     * listener to it; subclasses may return their own client.
     */
    public LightAppWebViewClient createWebViewClient() {

        return new LightAppWebViewClient(this);
    }

    public LightAppWebViewChromeClient createChromeClient() {
        // The client is also kept in chromeClient for onKeyDown. An override that does not set the
        // field makes onKeyDown skip its fullscreen-video check.
        chromeClient = new ActivityChromeClient(this, this);
        return chromeClient;
    }

    protected void applyProgressStyle() {
        // The title colour and status bar background are only applied when the subclass returns
        // something other than NO_COLOR.
        if (this.getTitleBgColor() != NO_COLOR) {
            titleBar.setTitleBgARGBColorAndStyle(this.getTitleBgColor(), false, true);
            titleBar.setSystemStatusBg(this);
        }
        // Assumes the progress drawable is a LayerDrawable with at least three layers. The third
        // layer's id is looked up and its drawable replaced by the subclass colour, clipped
        // horizontally from the left, so the filled width follows the progress level (e.g. 50 of
        // 100 fills half).
        LayerDrawable drawable = (LayerDrawable) progressBar.getProgressDrawable();
        drawable.setDrawableByLayerId(drawable.getId(2), new ClipDrawable(new ColorDrawable(this.getProgressColor()), Gravity.LEFT, ClipDrawable.HORIZONTAL));

    }

    /**
     * 启动文件选择器
     */
    public abstract void startFileChooser(ValueCallback<?> filePathCallback);

    @Override
    protected void setupTitleBar() {
        // super runs first so the title bar exists before applyProgressStyle colours it.
        super.setupTitleBar();
        applyProgressStyle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; every id comes from the
        // subclass.
        this.setContentView(getLayoutId());
        webView = (WebView) this.findViewById(getWebViewId());
        toolbarLayout = (RelativeLayout) findViewById(getToolbarId());
        backButton = (ImageView) findViewById(getBackButtonId());
        aheadButton = (ImageView) findViewById(getAheadButtonId());
        reloadButton = (ImageView) findViewById(getReloadButtonId());
        progressBar = (ProgressBar) findViewById(getProgressBarId());
        // Created here, before bindListeners, which attaches the page listener to it.
        webViewClient = createWebViewClient();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);

        // Builds the user agent as "Qing/0.9.6;Android " plus the OS release, brand and model
        // separated by ';', e.g. "Qing/0.9.6;Android 10;Brand;Model;", followed by the stock agent
        // string, which is kept intact at the end.
        String userAgent = "Qing/0.9.6;Android " + android.os.Build.VERSION.RELEASE + ";" + android.os.Build.BRAND + ";"
                + android.os.Build.MODEL + ";" + webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setBackgroundColor(getResources().getColor(R.color.backgroud_1));
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Only on API 11 or later, where setDisplayZoomControls and removeJavascriptInterface exist.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            webView.getSettings().setDisplayZoomControls(false);
            // 移除系统默认注入的JS接口
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // JELLY_BEAN is API 16, so this block runs from API 17, where
        // setMediaPlaybackRequiresUserGesture exists. The NoSuchMethodError catch keeps a WebView
        // that lacks the method from crashing onCreate.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // 禁止h5自动播放声音
            try {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            } catch (NoSuchMethodError e) {
            }
        }
        // Runs last because it needs every view and webViewClient set above.
        bindListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is cleaned up before the WebView is destroyed below.
        webViewClient.onDestroy();
        try {
            webView.stopLoading();

            // The WebView is detached from its parent before destroy, so the view tree no longer
            // holds it.
            ViewGroup parentView = (ViewGroup) webView.getParent();
            if (parentView != null) {
                parentView.removeView(webView);
            }

            webView.clearHistory();
            webView.destroy();
        } catch (Exception e) {
            // Teardown failures are printed and swallowed so onDestroy still completes.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        final int historyCount = navHistory.size();
        final String url = getStartUrl();
        // The back key is consumed here only while the WebView has history; otherwise the
        // superclass decides what back does. The method returns true in the consumed case.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (webViewClient != null) {
                webViewClient.setCloseOnNextLoad(true);
            }

            // 如果是视频播放，则先关闭视屏播放
            if (chromeClient != null && chromeClient.getVideoView() != null) {
                // A fullscreen video is closed first, and this key press does not move the page
                // history.
                chromeClient.onHideCustomView();
            } else {
                // 正常网页，返回webview历史页面
                webView.goBack();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
