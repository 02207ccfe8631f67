/*
 * Passes the long-pressed message to the owner's listener and consumes the event; with no listener
 * it returns false so the press is not consumed.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.dornemex.eas.eclite.model.MessageItem;

class TodoLongClickHandler implements View.OnLongClickListener {

	final TodoItemView owner;
	final MessageItem message;

	TodoLongClickHandler(TodoItemView owner, MessageItem message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public boolean onLongClick(View v) {
		if (owner.listener != null) {
			owner.listener.onTodoLongClick(message);
			return true;
		}
		return false;
	}
}
