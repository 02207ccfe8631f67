/*
 * Result callback for a delete request. A successful ApiResponse removes the message from the
 * activity's adapter and reports a "msg_del" event. A failed response changes nothing.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class DeleteMsgResultCallback extends TaskCallback {
    final MessageItem message;
    final ChatMsgTodoActivity activity;

    DeleteMsgResultCallback(ChatMsgTodoActivity activity, MessageItem messageItem) {
        this.activity = activity;
        this.message = messageItem;
    }

    public void handleResult(ApiResponse apiResponse) {
        if (apiResponse.isSuccessful()) {

            this.activity.messageAdapter.removeMessage(this.message);
            EventReporter.reportEvent(this.activity, "msg_del");

        }

    }

    @Override
    public void onResult(Object obj) {
        // The result is cast to ApiResponse, so a result of any other type throws
        // ClassCastException.
        handleResult((ApiResponse) obj);
    }
}
