package com.melvenix.android.util;

import android.app.Activity;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.request.ContactDataUpdater;

final class AppUpdateCheckTask extends TaskRunner.Callback<String> {
    private boolean hasUpdate = false;
    final DeepLinkRouter.ConfirmCallback callback;
    final android.content.Context context;
    final String url;
    final boolean showDialog;

    AppUpdateCheckTask(DeepLinkRouter.ConfirmCallback callback, android.content.Context context, String url, boolean showDialog) {
        this.callback = callback;
        this.context = context;
        this.url = url;
        this.showDialog = showDialog;
    }

    @Override
    public void onSuccess(String input) {
        // An update found or assumed confirms at once; otherwise the stub load runs.
        if (hasUpdate) {
            if (callback != null) {
                callback.onConfirm();
            }
        } else {
            // The stub load runs only for an Activity context; other contexts get nothing.
            if (context instanceof Activity)
                ActivityNavigator.loadDataStub(context, url, callback, showDialog);
        }
    }

    @Override
    public void onError(String input, AbsException error) {
        // On error the progress dialog is closed before the stub load.
        ProgressDialogHelper.getInstance().dismissDialog();
        if (context instanceof Activity)
            ActivityNavigator.loadDataStub(context, url, callback, showDialog);
    }

    @Override
    public void onRun(String input) throws AbsException {
        // Without a stored update time contact data is fetched first; with one an update is
        // assumed.
        if (StringUtils2.isEmpty(Cache.getLastUpdatePersonInfoUpdateTime())) {
            hasUpdate = ContactDataUpdater.tryUpdate(context);
        } else {
            hasUpdate = true;
        }
    }
}
