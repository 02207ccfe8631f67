package com.melvenix.android.util;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.service.RemoteSyncManager;

final class ParamUpdateTask extends TaskRunner.Callback<String> {
    @Override
    public void onSuccess(String input) {
    }

    @Override
    public void onError(String input, AbsException error) {
    }

    @Override
    public void onRun(String input) throws AbsException {
        String lastParam = UserPrefs.getMCloudParamLastUpdateTime();
        // No stored time always syncs with input as the version.
        if (StringUtils2.isEmpty(lastParam)) {
            RemoteSyncManager.getInstance().syncSettings(input);
        } else {
            // String comparison: sync only when input sorts after the stored time; equal or older
            // input skips it.
            if (input.compareTo(lastParam) > 0) {
                RemoteSyncManager.getInstance().syncSettings(input);
            }
        }
    }
}
