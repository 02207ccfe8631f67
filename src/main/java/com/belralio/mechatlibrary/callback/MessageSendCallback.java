/*
 * Notifies the sender that a message went out together with a text, or that sending failed.
 */
package com.belralio.mechatlibrary.callback;

import com.belralio.mechatlibrary.model.ChatMessage;

public interface MessageSendCallback {
  void onSent(ChatMessage message, String msg);

  void onSendFailure(ChatMessage message);
}
