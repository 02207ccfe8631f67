/*
 * Result callback for a follow or unfollow request from the public info screen; failed responses
 * change nothing. On success, action 0 sets the person's subscribe flag to 1, deletes the cached
 * group and broadcasts the change, while action 1 sets the flag to 0. Both then save the person to
 * the cache, set resultChanged and post message 17 or 16 to PublicInfoHandler after 150 ms to
 * update the button.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.os.Message;

import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class SubscribeCallback extends TaskCallback {
    final PublicInfoActivity publicInfoActivity;
    final int subscribeAction;

    SubscribeCallback(PublicInfoActivity activity, int i) {
        this.publicInfoActivity = activity;
        this.subscribeAction = i;
    }

    public void onSubscribeResponse(ApiResponse response) {
        if (response.isSuccessful()) {
            Message obtainMessage = this.publicInfoActivity.mHandler.obtainMessage();
            // With an action other than 0 or 1, the message still goes out with what 0, which
            // PublicInfoHandler ignores, and the cache save below still runs.
            if (this.subscribeAction == 0) {
                this.publicInfoActivity.personDetail.subscribe = 1;
                obtainMessage.what = 17;
                if (this.publicInfoActivity.group != null) {
                    GroupCacheItem.deleteGroup(this.publicInfoActivity.group.groupId);
                    // The group list broadcast carries the deleted group id. When the screen was
                    // opened from a chat, a second broadcast asks that chat to close, using the
                    // activity's groupId field rather than group.groupId.
                    Intent intent = new Intent("com.dornemex.xt.tab_group_list_ref");
                    intent.putExtra("groupId", this.publicInfoActivity.group.groupId);
                    this.publicInfoActivity.sendBroadcast(intent);
                    if (this.publicInfoActivity.fromChat) {
                        intent = new Intent("com.dornemex.xt.chatactivity_close");
                        intent.putExtra("groupId", this.publicInfoActivity.groupId);
                        this.publicInfoActivity.sendBroadcast(intent);
                    }
                }
                EventReporter.reportEvent(this.publicInfoActivity.hostActivity, "pubacc_favorite_off");
            } else if (this.subscribeAction == 1) {
                this.publicInfoActivity.personDetail.subscribe = 0;
                obtainMessage.what = 16;
                EventReporter.reportEvent(this.publicInfoActivity.hostActivity, "pubacc_favorite_on");
            }
            PersonCacheItem.changeSubscribe(this.publicInfoActivity.personDetail);
            this.publicInfoActivity.resultChanged = true;
            this.publicInfoActivity.mHandler.sendMessageDelayed(obtainMessage, 150);
        }
    }

    @Override
    public void onResult(Object obj) {
        onSubscribeResponse((ApiResponse) obj);
    }
}
