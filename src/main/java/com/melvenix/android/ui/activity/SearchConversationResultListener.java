/*
 * When a message in the list is acted on, finishes the screen with RESULT_OK and that message's id
 * under extra_messageid, the same result the conversation search input screen returns.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.ChatMsgAdapter;

class SearchConversationResultListener implements ChatMsgAdapter.MsgActionCallback {
    final SearchConversationActivity activity;

    SearchConversationResultListener(SearchConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageAction(MessageItem msgItem) {
        String messageId = msgItem.msgId;
        Intent intent = new Intent();
        intent.putExtra("extra_messageid", messageId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
