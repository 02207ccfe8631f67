package com.dornemex.eas.eclite.ui;

import com.melvenix.android.ui.baseview.impl.TodoItemView;
import com.dornemex.eas.eclite.model.MessageItem;

/**
 * Long press on a to-do row opens the message menu, unless menus are off (search screens).
 */
class TodoActionListener implements TodoItemView.OnTodoLongClickListener {
	final ChatMsgAdapter host;

	TodoActionListener(ChatMsgAdapter adapter) {
		this.host = adapter;
	}

	@Override
	public boolean onTodoLongClick(MessageItem todo) {
		if (todo == null || !this.host.longClickEnabled) {
			return false;
		}
		this.host.showDefaultMessageMenu(null, todo);
		return true;
	}
}
