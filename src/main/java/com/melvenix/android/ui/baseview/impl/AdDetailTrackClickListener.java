/*
 * Opens an ad's detail page like AdDetailClickListener, and first reports the click with the
 * source label given to bindAdWithSource.
 */
package com.melvenix.android.ui.baseview.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.AdItem;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

class AdDetailTrackClickListener implements View.OnClickListener {
    final AdBanner presenter;
    final AdItem ad;
    final String source;

    AdDetailTrackClickListener(AdBanner presenter, AdItem ad, String source) {
        this.presenter = presenter;
        this.ad = ad;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(ad.detailUrl)) {
            // The click is reported only when a detail URL exists, and before the page opens, so a
            // press on an ad without a URL is not counted.
            EventReporter.reportAdClick(presenter.view.getContext(), source, ad.key);
            String title = TextUtils.isEmpty(ad.title) ? presenter.view.getContext().getString(R.string.ad_banner_detail_title) : ad.title;
            LightAppLauncher.openWebView((Activity) presenter.view.getContext(), ad.detailUrl, null, title);
        }
    }
}
