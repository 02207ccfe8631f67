/*
 * Toolbar reload button handler: it reloads the WebView's current page, and the nav buttons update
 * when that load finishes.
 */
package com.dornemex.xuntong.lightapp.runtime;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final LightAppActivity activity;

    ReloadClickListener(LightAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getWebView().reload();
    }
}
