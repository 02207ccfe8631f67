package com.melvenix.android.util;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.service.RemoteSyncManager;

final class ParamRefreshTask extends TaskRunner.Callback<String> {
    final android.content.Context context;
    final String key;

    ParamRefreshTask(android.content.Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public void onSuccess(String input) {
    }

    @Override
    public void onError(String input, AbsException error) {
    }

    @Override
    public void onRun(String input) throws AbsException {
        String lastVer = UserPrefs.getPublicAccountLastUpdateTime();
        // No stored time always syncs the favorite public accounts for input and key.
        if (StringUtils2.isEmpty(lastVer)) {
            RemoteSyncManager.getInstance().syncFavoritePublicAccounts(context, input, key);
        } else {
            // String comparison: sync only when input sorts after the stored time; equal or older
            // input does nothing.
            if (input.compareTo(lastVer) > 0) {
                RemoteSyncManager.getInstance().syncFavoritePublicAccounts(context, input, key);
            }
        }
    }
}
