package com.melvenix.android.util;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.service.RemoteSyncManager;

final class ReloadDataTask extends TaskRunner.Callback<String> {
    @Override
    public void onSuccess(String input) {
    }

    @Override
    public void onError(String input, AbsException error) {
    }

    @Override
    public void onRun(String input) throws AbsException {
        // Reloads groups from the local database on the worker; results and errors are ignored.
        RemoteSyncManager.getInstance().refreshGroupsFromDb();
    }
}
