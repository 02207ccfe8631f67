package com.melvenix.android.util;

import com.melvenix.android.holder.EmptyHolder;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.service.RemoteSyncManager;

final class SyncEventTask extends TaskRunner.Callback<String> {
    @Override
    public void onSuccess(String input) {
        // Posts an empty event on the main thread after the profile sync; errors post nothing.
        BusProvider.postOnMainThread(new EmptyHolder());
    }

    @Override
    public void onError(String input, AbsException error) {
    }

    @Override
    public void onRun(String input) throws AbsException {
        RemoteSyncManager.getInstance().syncProfile();
    }
}
