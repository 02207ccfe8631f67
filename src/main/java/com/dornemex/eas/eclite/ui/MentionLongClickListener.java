/*
 * Inserts a mention on long press. It reads the name from the view tag keyed by the view's own id,
 * resets ChatActivity's input mode, and appends "@name " unless the text already has it, e.g. "hi"
 * and Li give "hi@Li ". Always returns true.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.ui.utils.StrUtils;

class MentionLongClickListener implements View.OnLongClickListener {
	final ChatMsgAdapter host;

	MentionLongClickListener(ChatMsgAdapter adapter) {
		this.host = adapter;
	}

	@Override
	public boolean onLongClick(View view) {
		String name = (String) view.getTag(view.getId());
		if (StrUtils.isBlankString(name)) {
			return true;
		}
		if ((this.host.activity instanceof ChatActivity)) {
			((ChatActivity) this.host.activity).resetInputMode();
		}
		String inputText = this.host.inputEditText.getText().toString();
		if (!inputText.contains("@" + name)) {
			this.host.inputEditText.append("@" + name + " ");
		}
		return true;
	}
}
