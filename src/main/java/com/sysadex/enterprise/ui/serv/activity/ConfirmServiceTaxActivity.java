/*
 * Shows a web page inside the app. The launching intent supplies the URL and the title-bar text,
 * and the page loads into a WebView with JavaScript on and DOM storage off. findViews reads those
 * extras, so it must run before setupTitleBar, which uses the title and URL. setupTitleBar also
 * configures the WebView and starts loading the page.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.config.ApiUrls;
import com.sysadex.enterprise.common.util.HashUtils;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.dornemex.xuntong.lightapp.runtime.LightAppWebViewChromeClient;
import com.dornemex.xuntong.lightapp.runtime.LightAppWebViewClient;

public class ConfirmServiceTaxActivity extends BaseActivity
{
    private WebView webView;
    private TitleBar titleBar;
    protected LightAppWebViewClient runtimeHelper;
    protected LightAppWebViewChromeClient chromeClient;

    private class UrlLoadingWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return true;
        }
    }

    private String servicePeriodId;
    /**
     * Both default to empty but are replaced by the extras whenever an intent exists, and become
     * null when an extra is absent.
     */
    private String url = "";
    private String title = "";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_service_tax);

        findViews();
        setupTitleBar();
        initData();
    }

    private String buildTaxUrl(){
        return HashUtils.digest(ApiUrls.getBaseUrl());
    }

    @Override
    protected void findViews()
    {
        super.findViews();

        Intent intent = getIntent();
        if (intent != null)
        {
            servicePeriodId = intent.getStringExtra("servicePeriodId");
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }

        // The title bar comes from the base class rather than from a lookup by view id.
        titleBar = getTitleBar();

        webView = (WebView) findViewById(R.id.container);
    }

    @Override
    protected void setupTitleBar()
    {
        super.setupTitleBar();

        titleBar.setTopTitle(title);
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new ConfirmServiceTaxBackListener(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(false);
        webSettings.setJavaScriptEnabled(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // Chrome-level events go to a client constructed with this activity.
        webView.setWebChromeClient(new ConfirmServiceTaxChromeClient(this));
        webView.loadUrl(url);

    }

    @Override
    protected void initData()
    {
        super.initData();

    }
}
