/*
 * Shows a web page in a WebView, using the URL and title from the launch extras, or a fixed
 * agreement page and default title when no URL extra is given. onCreate finds the views first,
 * then initData chooses url and the title, and then initWebView applies the settings and loads
 * url.
 */
package com.melvenix.android.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;

public class MelveNixAgreementActivity extends SwipeBackActivity {
	public static final String EXTRA_URL = "intent_url_from";
	public static final String EXTRA_TITLE = "intent_title_from";
	private LinearLayout parentLayout;
	private WebView webView;
	private String url;
	/**
	 * Loaded when EXTRA_URL is absent.
	 */
	private final String agreementUrl = "http://cloud.example/public/cloudhome/client-agreement.html";

	private void initViews() {
		parentLayout = (LinearLayout) findViewById(R.id.parent_bg_layout);
		webView = (WebView) findViewById(R.id.melvenix_agreement_webview);

	}

	private void initWebView() {
		configWebSettings();

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			// These named JavaScript interfaces are removed from the WebView before any page
			// loads, on API levels above Gingerbread MR1.
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		webView.loadUrl(url);
	}

	private void configWebSettings() {
		WebSettings settings = webView.getSettings();
		settings.setMinimumFontSize(8);
		settings.setMinimumLogicalFontSize(8);
		settings.setDefaultFontSize(16);
		settings.setDefaultFixedFontSize(13);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			// setDisplayZoomControls exists only from API 11, hence the version check; zoom stays
			// on while the on-screen controls are hidden.
			webView.getSettings().setDisplayZoomControls(false);
		}
	}

	private void initData() {
		url = getIntent().getStringExtra(EXTRA_URL);
		// With a URL extra, the title comes from EXTRA_TITLE, which may be null, and the parent
		// layout's padding is cleared.
		if (url != null) {
			String headerTitle = getIntent().getStringExtra(EXTRA_TITLE);
			getTitleBar().setTopTitle(headerTitle);
			parentLayout.setPadding(0, 0, 0, 0);
		} else {
			getTitleBar().setTopTitle("使用协议");
			url = agreementUrl;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_melvenix_agreement);
		initTitleBar(this);
		initViews();
		initData();
		initWebView();

	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		// This default title is set again by initData, which onCreate runs after initTitleBar and
		// which may replace it.
		getTitleBar().setTopTitle("使用协议");
		getTitleBar().setRightBtnStatus(View.INVISIBLE);
	}
}
