package com.melvenix.android.util;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.service.RemoteSyncManager;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

final class ParamInitTask extends TaskRunner.Callback<String> {
    @Override
    public void onSuccess(String input) {
    }

    @Override
    public void onError(String input, AbsException error) {
    }

    @Override
    public void onRun(String input) throws AbsException {
        String lastParam = UserPrefs.getMCloudParamLastUpdateTime();
        DebugLog.logInfoTagged("getMCloudParamLastUpdateTime", "getMCloudParamLastUpdateTime == " + lastParam);
        // Syncs only when no update time is stored, passing "1"; once a time is stored this task
        // does nothing.
        if (StringUtils2.isEmpty(lastParam)) {
            RemoteSyncManager.getInstance().syncSettings("1");
        }
    }
}
