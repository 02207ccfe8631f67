/*
 * Callback for an asynchronous message-list load that delivers the messages or an error text.
 */
package com.belralio.mechatlibrary.callback;

import com.belralio.mechatlibrary.model.ChatMessage;

import java.util.List;

public interface MessageListCallback {
    void onMessagesLoaded(List<ChatMessage> messages);

    void onError(String msg);
}
