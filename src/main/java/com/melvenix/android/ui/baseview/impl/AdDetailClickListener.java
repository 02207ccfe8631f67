/*
 * Opens an ad's detail page in a web view when the banner item is pressed.
 */
package com.melvenix.android.ui.baseview.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.AdItem;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

class AdDetailClickListener implements View.OnClickListener {
    final AdBanner presenter;
    final AdItem ad;

    AdDetailClickListener(AdBanner presenter, AdItem ad) {
        this.presenter = presenter;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        // An ad without a detail URL makes the press do nothing.
        if (!TextUtils.isEmpty(ad.detailUrl)) {
            // A missing ad title falls back to the generic detail title string.
            String title = TextUtils.isEmpty(ad.title) ? presenter.view.getContext().getString(R.string.ad_banner_detail_title) : ad.title;
            // The view's context must be an Activity, or this cast throws ClassCastException.
            LightAppLauncher.openWebView((Activity) presenter.view.getContext(), ad.detailUrl, null, title);
        }
    }
}
