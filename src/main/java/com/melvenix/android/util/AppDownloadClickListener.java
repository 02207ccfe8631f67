package com.melvenix.android.util;

import android.app.Activity;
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
        // Goes on if either URL is non-blank, but the type picks which one opens, so the chosen
        // URL may still be blank.
        if (!StrUtils.isBlankString(entry.getAppDldURL())
                || !StrUtils.isBlankString(entry.getWebURL())) {
            try {
                // Type 2 opens the web URL; every other type opens the download URL.
                if(entry.getAppType() == 2){
                    ToastUtils2.openUrl(activity, entry.getWebURL());
                } else {
                    ToastUtils2.openUrl(activity, entry.getAppDldURL());
                }
            } catch (Exception e) {

            }
        }
    }
}
