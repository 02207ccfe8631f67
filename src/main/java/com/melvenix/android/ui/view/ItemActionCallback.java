/*
 * Callback with a primary and a secondary action on one message item.
 */
package com.melvenix.android.ui.view;

import com.dornemex.eas.eclite.model.MessageItem;

public interface ItemActionCallback {
	void onPrimaryAction(MessageItem message);
	void onSecondaryAction(MessageItem message);
}
