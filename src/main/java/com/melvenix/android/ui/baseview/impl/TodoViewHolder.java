package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.baseview.ViewHolder;
import com.sysadex.enterprise.R;

public class TodoViewHolder extends ViewHolder {

	/**
	 * Hidden for date headers and shown when a to-do is bound; its context is also used to open
	 * the light app on tap.
	 */
	View detailLayout;

	ImageView avatar;

	TextView titleView;

	TextView timeView;

	TextView contentView;

	ImageView unreadIcon;

	public TodoViewHolder(View view) {
		super(view);

		detailLayout = view.findViewById(R.id.xtchating_item_msg_todo_detail);
		avatar = (ImageView) view.findViewById(R.id.xtchating_item_msg_todo_avatar);
		titleView = (TextView) view.findViewById(R.id.xtchating_item_msg_todo_tv_title);
		timeView = (TextView) view.findViewById(R.id.xtchating_item_msg_todo_tv_time);
		contentView = (TextView) view.findViewById(R.id.xtchating_item_msg_todo_tv_content);
		unreadIcon = (ImageView) view.findViewById(R.id.iv_unread);

	}
}
