package com.melvenix.android.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

final class AppDownloadClickListener implements BaseDialog.ButtonClickListener {
    final AppInfo entry;
    final Activity activity;

    AppDownloadClickListener(AppInfo entry, Activity activity) {
        this.entry = entry;
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View button) {
        // Goes on only if the URL that the type picks to open is non-blank.
        if (!StrUtils.isBlankString(entry.getAppType() == 2 ? entry.getWebURL() : entry.getAppDldURL())) {
            try {
                // Type 2 opens the web URL; every other type opens the download URL.
                if(entry.getAppType() == 2){
                    ToastUtils2.openUrl(activity, entry.getWebURL());
                } else {
                    ToastUtils2.openUrl(activity, entry.getAppDldURL());
                }
            } catch (Exception e) {
                Log.w("AppDownloadClickListener", "Could not open app URL", e);
            }
        }
    }
}
