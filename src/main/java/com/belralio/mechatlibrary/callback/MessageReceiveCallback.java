/*
 * Notifies the receiver of an incoming message together with a text, or of a failed receive.
 */
package com.belralio.mechatlibrary.callback;

import com.belralio.mechatlibrary.model.ChatMessage;

public interface MessageReceiveCallback {
  void onReceived(ChatMessage message, String msg);

  void onReceiveFailure(ChatMessage message);
}
