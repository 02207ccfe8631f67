/*
 * Handles a tap on a to-do row by opening the light app described by the attachment, passing its
 * value, app id, name, title and the message. It then updates the message's to-do status with the
 * flag true.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.TodoStatusManager;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;

class TodoClickHandler implements View.OnClickListener {

	final TodoItemView owner;
	final MsgAttach param;
	final MessageItem message;

	TodoClickHandler(TodoItemView owner, MsgAttach param, MessageItem message) {
		this.owner = owner;
		this.param = param;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		DeepLinkRouter.openLightApp(owner.holder.detailLayout.getContext(), param.value,
				param.appid, param.name, param.title, message);
		TodoStatusManager.updateTodoStatus(message, true, null);
	}
}
