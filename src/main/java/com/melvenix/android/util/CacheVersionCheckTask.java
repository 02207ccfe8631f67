package com.melvenix.android.util;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.request.ContactDataUpdater;

final class CacheVersionCheckTask extends TaskRunner.Callback<String> {
    private boolean hasUpdate = false;
    final android.content.Context context;

    CacheVersionCheckTask(android.content.Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String input) {
        // Recent contacts are broadcast only when tryUpdate reported an update.
        if (hasUpdate) {
            ActivityNavigator.sendRecentContactsBroadcast(context);
        }
    }

    @Override
    public void onError(String input, AbsException error) {
    }

    @Override
    public void onRun(String input) throws AbsException {
        String lastVer = Cache.getLastUpdatePersonInfoUpdateTime();
        // No stored time always triggers an update.
        if (StringUtils2.isEmpty(lastVer)) {
            hasUpdate = ContactDataUpdater.tryUpdate(context);
        } else {
            // Compared as strings, so input must match the stored format; "20" is newer than "19",
            // but "9" also beats "10".
            if (input.compareTo(lastVer) > 0) {
                hasUpdate = ContactDataUpdater.tryUpdate(context);
            }
        }
    }
}
