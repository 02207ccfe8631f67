/*
 * Listener for message list replies, registered as type 3 for an ordinary group or type 8 when
 * publicId is set. Replies are ignored once the handler is inactive. Group message pages are
 * handled according to the isSending and isNetworkOk flags set by LoadMoreTask. A page marked
 * isMore triggers loadMore again, so paging continues until a page reports no more.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.cacheservice.MessageListener;
import com.dornemex.eas.eclite.request.GroupMessageListResponse;
import com.dornemex.eas.eclite.request.MessageListResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class MessageListCallback implements MessageListener {
    final ChatMsgTodoActivity.TodoEventHandler handler;

    MessageListCallback(ChatMsgTodoActivity.TodoEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public int getType() {
        return StrUtils.isBlankString(this.handler.activity.publicId) ? 3 : 8;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (this.handler.isActive.get()) {
            // A MessageListResponse (the sync's new messages) goes to handleMessages, which also
            // sets lastUpdateTime on the first one. Every other response must be a
            // GroupMessageListResponse, or the cast below throws.
            if (response instanceof MessageListResponse) {
                MessageListResponse msgListResponse = (MessageListResponse) response;
                this.handler.handleMessages(msgListResponse);
                return;
            }
            GroupMessageListResponse groupResponse = (GroupMessageListResponse) response;
            // An empty page is dropped without touching any state.
            if (groupResponse.getMessages().size() > 0) {
                // While isNetworkOk is false, the first message's id, sender and send time are
                // stored on the activity, along with the whole response.
                if (!this.handler.activity.isNetworkOk) {
                    this.handler.activity.msgId = groupResponse.getMessages().get(0).msgId;
                    this.handler.activity.userId = groupResponse.getMessages().get(0).fromUserId;
                    this.handler.activity.pendingRequest = groupResponse;
                    this.handler.activity.pubId = groupResponse.getMessages().get(0).sendTime;
                }
                // This is the first page after a request with a blank lastUpdateTime. It is
                // handled once, then isSending is cleared so later replies skip this branch.
                if (StrUtils.isBlankString(this.handler.activity.lastUpdateTime) && this.handler.activity.isSending) {
                    this.handler.handleGroupMessages(groupResponse);
                    this.handler.activity.isSending = false;
                }
                if (!StrUtils.isBlankString(this.handler.activity.lastUpdateTime) && this.handler.activity.isNetworkOk) {
                    this.handler.handleGroupMessages(groupResponse);
                    if (groupResponse.isMore()) {
                        // Index 19 is the 20th message, matching the 20-message page that
                        // LoadMoreTask requests. The next request continues from its id.
                        this.handler.activity.lastMsgId = groupResponse.getMessages().get(19).msgId;
                        this.handler.loadMore();
                    }
                }
            }
        }
    }
}
