/*
 * When a result message is acted on, finishes the screen with RESULT_OK and that message's id
 * under extra_messageid, so the caller receives which message was chosen.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.ChatMsgAdapter;

class SearchConversationInputResultListener implements ChatMsgAdapter.MsgActionCallback {
    final SearchConversationInputActivity activity;

    SearchConversationInputResultListener(SearchConversationInputActivity activity) {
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
