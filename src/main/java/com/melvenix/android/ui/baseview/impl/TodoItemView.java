package com.melvenix.android.ui.baseview.impl;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.baseview.ItemView;
import com.melvenix.android.util.DateUtils;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;

public class TodoItemView extends ItemView<MessageItem, TodoViewHolder> {

	public interface OnTodoLongClickListener {
		boolean onTodoLongClick(MessageItem todo);
	}

	OnTodoLongClickListener listener = null;

	public void bindTodo(int position, MessageItem todo) {
		// A message with no attachments leaves the row untouched, so state from a previous bind,
		// including a hidden detail section, stays.
		if (todo.param == null || todo.param.isEmpty()) {
			return;
		}
		holder.detailLayout.setVisibility(View.VISIBLE);
		MsgAttach attach = todo.param.get(0);
		ImageLoaderUtils.displayPersonImage(attach.picUrl, holder.avatar);
		holder.titleView.setText(attach.title);

		// An empty result shows a placeholder, and the literal "今天" is replaced by the clock time
		// of the same date.
		String timeDis = DateUtils.formatRelativeDate(attach.dateTime);
		if (TextUtils.isEmpty(timeDis)) {
			timeDis = "<未知>";
		} else if ("今天".equals(timeDis)) {
			timeDis = DateUtils.formatTime(attach.dateTime);
		}
		holder.timeView.setText(timeDis);
		// Colors text in square brackets followed by a newline, such as "[Approval]\n", with the
		// highlight color.
		SpannableString contentSpn = StringUtils2.highlightPattern(attach.name, "\\[(.*?)\\]\\n",
				holder.contentView.getContext().getResources().getColor(R.color.high_text_color),
				true);
		holder.contentView.setText(contentSpn);

		// Hidden first so a recycled row loses a previous unread mark; read status 0 shows it
		// again.
		holder.unreadIcon.setVisibility(View.GONE);
		if (todo.mTodoStatusItem.readStatus == 0) {
			holder.unreadIcon.setVisibility(View.VISIBLE);
		}

		// Handlers are created anew on each bind, capturing this attachment and message, and
		// replace those of the row's previous item.
		holder.detailLayout.setOnClickListener(new TodoClickHandler(this, attach, todo));
		holder.detailLayout.setOnLongClickListener(new TodoLongClickHandler(this, todo));
	}

	public void setListener(OnTodoLongClickListener listener) {
		this.listener = listener;
	}

	public void hideDetail(MessageItem msg, MessageItem nextMsg) {
		holder.detailLayout.setVisibility(View.GONE);
	}

	@Override
	public void bind(int position, MessageItem item) {
		this.bindTodo(position, item);
	}

	@Override
	public TodoViewHolder createHolder(View v) {
		return this.newHolder(v);
	}

	public TodoViewHolder newHolder(View v) {
		return new TodoViewHolder(v);
	}

	/**
	 * For the to-do group: the detail row starts hidden and bindTodo shows it again for a to-do
	 * message.
	 */
	public void bindDateHeader(MessageItem msg, MessageItem previous) {
		hideDetail(msg, previous);
	}

	public void setOnTodoActionListener(OnTodoLongClickListener listener) {
		setListener(listener);
	}
}
