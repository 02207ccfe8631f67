package com.melvenix.android.util;

import android.app.Activity;

import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.ChatGroup;

/**
 * Marks the group as read in the cache in onRun, then opens its message list.
 */
final class SyncGroupRecordTask extends TaskRunner.Callback<ChatGroup> {
    final Activity activity;
    final String targetId;
    final GroupCacheDao cacheDao;

    SyncGroupRecordTask(Activity activity, String targetId, GroupCacheDao cacheDao) {
        this.activity = activity;
        this.targetId = targetId;
        this.cacheDao = cacheDao;
    }

    @Override
    public void onRun(ChatGroup group) throws AbsException {
        if (group != null && cacheDao != null) {
            group.unreadCount = 0;
            cacheDao.updateGroup(group);
        }
    }

    @Override
    public void onSuccess(ChatGroup group) {
        if (group != null && !AppUtils.isActivityFinishing(activity)) {
            ActivityNavigator.openNewMsgForGroup(activity, group, targetId);
        }
    }

    @Override
    public void onError(ChatGroup group, AbsException error) {
        // The unread mark stays; the list still opens so the messages can be read.
        onSuccess(group);
    }
}
