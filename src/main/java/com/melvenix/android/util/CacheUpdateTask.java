package com.melvenix.android.util;

import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

final class CacheUpdateTask extends TaskRunner.Callback<String> {
    final GroupCacheDao cacheDao;

    CacheUpdateTask(GroupCacheDao cacheDao) {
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
        // Clears the unread count for the input key, then sets its mention unread count to 1, in
        // that order; success and error are ignored.
        cacheDao.clearUnreadCount(input);
        cacheDao.updateMentionUnreadCount(input, 1);
    }
}
