package com.melvenix.android.util;

import android.os.SystemClock;

import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

final class DelayedCacheTask extends TaskRunner.Callback<String> {
    final GroupCacheDao cacheDao;

    DelayedCacheTask(GroupCacheDao cacheDao) {
        this.cacheDao = cacheDao;
    }

    @Override
    public void onSuccess(String input) {
    }

    @Override
    public void onError(String input, AbsException error) {
    }

    @Override
    public void onRun(String input) throws AbsException {
        // Waits 500 ms on the worker, then clears the unread count for input; success and error
        // are ignored.
        SystemClock.sleep(500);
        cacheDao.clearUnreadCount(input);
    }
}
