package com.melvenix.android.util;

import android.app.Activity;
import android.os.SystemClock;

import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

final class ActivityCacheTask extends TaskRunner.Callback<String> {
    final Activity activity;

    ActivityCacheTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String input) {
    }

    @Override
    public void onError(String input, AbsException error) {
    }

    @Override
    public void onRun(String input) throws AbsException {
        // Waits 500 ms on the worker before clearing; the DAO is built here from the held activity
        // rather than passed in.
        SystemClock.sleep(500);
        GroupCacheDao cacheDao = new GroupCacheDao(activity, 0, null);
        cacheDao.clearUnreadCount(input);
    }
}
