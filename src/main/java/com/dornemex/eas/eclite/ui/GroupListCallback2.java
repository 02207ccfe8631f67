/*
 * Message listener of type 7 that handles a public group list reply. It acts only while the
 * handler is active. It clears the loading flag and, on success, may broadcast a reconnect and
 * sets the activity's group to the matching entry.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.dornemex.eas.eclite.cacheservice.MessageListener;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.conversation.net.PublicGroupListResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;

class GroupListCallback2 implements MessageListener {
    final ChatMsgTodoActivity.TodoEventHandler handler;

    GroupListCallback2(ChatMsgTodoActivity.TodoEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (this.handler.isActive.get()) {
            PublicGroupListResponse msgListResponse = (PublicGroupListResponse) response;
            // This is cleared whether or not the reply succeeded.
            this.handler.isLoading.set(false);
            if (msgListResponse.isSuccessful()) {
                // The broadcast is sent only while the network-failed view is showing on a live
                // activity.
                if (!(this.handler.activity.isFinishing() || this.handler.activity.networkFailedView == null || this.handler.activity.networkFailedView.getVisibility() == View.GONE)) {
                    this.handler.activity.sendBroadcast(new Intent("com.dornemex.network.connect.success"));
                }
                // Unlike the type 2 listener, this one returns at the first match and calls no
                // init method afterwards. When nothing matches, the group is left unchanged.
                for (ChatGroup chatGroup : msgListResponse.getGroups()) {
                    if (chatGroup.groupId.equals(this.handler.activity.groupId)) {
                        this.handler.activity.setGroup(chatGroup);
                        return;
                    }
                }
            }
        }
    }
}
