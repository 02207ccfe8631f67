/*
 * Timer task that reloads the group from cache. When the call has ended or the group is disabled,
 * it builds a quit message for the manager's share code, leaves the channel and posts that
 * message, so the UI reacts as it would to a remote quit. A null group from the cache leaves the
 * call running.
 */
package com.melvenix.android.ui.agvoice;

import com.melvenix.android.util.BusProvider;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.model.ChatGroup;

import java.util.TimerTask;

class GroupStatusCheckTask extends TimerTask {

    final AgoraCallManager manager;

    GroupStatusCheckTask(AgoraCallManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ChatGroup chatGroup = GroupCacheItem.loadGroup(manager.groupId, null);
        // Leave when the call is over or the group is no longer enabled
        if (chatGroup != null && (chatGroup.mCallStatus == 0 || !chatGroup.isEnable())) {
            AgoraMessage message = AgoraMessage.createQuitMessage(manager.shareCode);
            manager.leaveChannel();
            BusProvider.postOnMainThread(message);
        }
    }
}
