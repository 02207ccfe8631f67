/*
 * Toolbar forward button handler. When the activity's WebView can go forward, it moves ahead one
 * page and refreshes the toolbar buttons; otherwise a click does nothing.
 */
package com.dornemex.xuntong.lightapp.runtime;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final LightAppActivity activity;

    ForwardClickListener(LightAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getWebView().canGoForward()) {
            activity.getWebView().goForward();
            activity.updateNavButtons();
        }
    }
}
