/*
 * Sends a request that adds one app to the user, records the outcome on the AppInfo and in local
 * storage, and then reports it through a toggle listener. onRun makes the network call and sets
 * the applied flag, which handleResult later reads, so onRun must run on this instance before
 * onSuccess. onError reports false.
 */
package com.melvenix.android.util;

import com.melvenix.android.dao.AppCenterDao;
import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.app.api.AddAppToUserRequest;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

final class ApplyStatusTask extends TaskRunner.Callback<AppInfo> {
    final ContactManager.ToggleListener callback;
    final AppCenterDao listener;
    /**
     * Stays false unless the server answers successfully, so a request that fails without throwing
     * still reports false to the toggle callback.
     */
    private boolean applied = false;

    ApplyStatusTask(ContactManager.ToggleListener callback, AppCenterDao listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void onSuccess(AppInfo appInfo) {
        handleResult(appInfo);
    }

    @Override
    public void onError(AppInfo appInfo, AbsException exception) {
        handleError(appInfo, exception);
    }


    public void handleError(AppInfo appInfo, AbsException exception) {
        if (callback != null) {
            callback.onToggled(false);
        }
    }

    @Override
    public void onRun(AppInfo input) throws AbsException {
        requestApply(input);
    }

    public void handleResult(AppInfo appInfo) {
        if (callback != null) {
            callback.onToggled(applied);
        }
    }

    public void requestApply(AppInfo appInfo) throws AbsException {
        AddAppToUserRequest request = new AddAppToUserRequest();
        request.setAppIds(appInfo.getAppId());

        EmptyOpenAccessResponse response = new EmptyOpenAccessResponse();

        HttpRemoter.send(request, response);
        // On success the app is saved locally with the next sequence number from the DAO and
        // reqStatus becomes 2. Otherwise reqStatus becomes 3, and the listener's row is updated in
        // both cases.
        if (response != null && response.isSuccessful()) {
            applied = true;
            PortalAppDao dao = new PortalAppDao("");
            appInfo.seq = dao.getNextSeq();
            dao.save(appInfo);
            appInfo.reqStatus = 2;
        } else {
            appInfo.reqStatus = 3;
        }

        if (listener != null) {
            listener.updateRow(appInfo);
        }
    }
}
