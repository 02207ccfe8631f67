/*
 * Handles a press on the banner's close button by hiding both the root view and the inner item.
 * When the ad's closeType is 1, it also sets the ad's flag in AdSettings, so later bindAd calls
 * skip that key.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.config2.AdSettings;
import com.dornemex.eas.eclite.model.AdItem;

class AdCloseClickListener implements View.OnClickListener {
    final AdBanner presenter;
    final AdItem ad;

    AdCloseClickListener(AdBanner presenter, AdItem ad) {
        this.presenter = presenter;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        presenter.view.setVisibility(View.GONE);
        ((AdViewHolder) presenter.holder).itemView.setVisibility(View.GONE);
        // close type 1: remember the closed ad
        if (1 == ad.closeType) {
            AdSettings.setAdFlag(ad.key, true);
        }
    }
}
