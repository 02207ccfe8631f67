/*
 * When a light-app config request finishes, onResult forwards the response to handleResult, which
 * reopens the returned URL in the web view with a fixed back caption and the app's name.
 */
package com.dornemex.xuntong.lightapp.runtime;

import android.app.Activity;

import com.dornemex.app.api.LightAppConfigResponse;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class GoBackCallback extends TaskCallback {

    final Activity activity;
    final MenuItem appInfo;

    GoBackCallback(Activity activity, MenuItem appInfo) {
        super();
        this.activity = activity;
        this.appInfo = appInfo;
    }

    public void handleResult(ApiResponse resp) {
        // The cast throws ClassCastException if the task delivers any other response type.
        LightAppConfigResponse response = (LightAppConfigResponse) resp;
        String url = response.getUrl();
        LightAppLauncher.openWebView(activity, url, "返回", appInfo.getName());
    }

    @Override
    public void onResult(Object resp) {
        handleResult((ApiResponse) resp);
    }
}
