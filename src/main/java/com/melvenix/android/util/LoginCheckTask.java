package com.melvenix.android.util;

import android.app.Activity;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

final class LoginCheckTask extends TaskRunner.Callback<String> {
    final Activity activity;
    /**
     * Starts true, so a run that never sets it opens the default screen.
     */
    private boolean loggedIn = true;

    LoginCheckTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String input) {
        if (loggedIn) {
            ActivityNavigator.openCreateEnterpriseDefault(activity);
        } else {
            // When syncIfEmpty returns false the event is reported before the create screen
            // opens.
            EventReporter.reportEvent(activity, "登录返回无已加入");
            ActivityNavigator.openCreateEnterpriseDefault(activity);
        }
    }

    @Override
    public void onError(String input, AbsException error) {
        // Errors fall back to the default screen.
        ActivityNavigator.openCreateEnterpriseDefault(activity);
    }

    @Override
    public void onRun(String input) throws AbsException {
        loggedIn = ContactManager.getInstance().syncIfEmpty(activity);
    }
}
