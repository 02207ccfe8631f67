/*
 * Callback pair for an asynchronous chat-list load: one method delivers the list of events, the
 * other delivers an error text.
 */
package com.belralio.mechatlibrary.callback;

import com.belralio.mechatlibrary.model.Event;

import java.util.List;

public interface ChatListCallback {
    void onChatsLoaded(List<Event> chats);

    void onError(String msg);
}
