/*
 * Toolbar back button handler. When the activity's WebView has history, it goes back one page and
 * refreshes the toolbar buttons; with no history a click does nothing.
 */
package com.dornemex.xuntong.lightapp.runtime;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LightAppActivity activity;

    BackClickListener(LightAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getWebView().canGoBack()) {
            activity.getWebView().goBack();
            activity.updateNavButtons();
        }
    }
}
