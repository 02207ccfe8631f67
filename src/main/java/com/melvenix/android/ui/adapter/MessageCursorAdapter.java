/*
 * Renders message rows from a cursor: the MessageListCallback turns the current cursor row into a
 * Message2, and fillItemView maps that object onto a fag_message_item layout. Rows are filled
 * either through bindView or by callers invoking fillItemView directly, and the two-argument
 * overload supplies the stored item click listener. Without a converter every row binds an empty
 * Message2 and the count is zero. The photoViews array is shared state refilled on each fill call,
 * so its entries only describe the most recently filled row.
 */
package com.melvenix.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.domain.Message2;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.ui.view.MessageListHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EmojiUtils;
import com.sysadex.enterprise.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageCursorAdapter extends CursorAdapter {

	private View.OnClickListener itemClickListener;//条目点击事件
	private MessageListHelper.MessageListCallback converter;

	private int[] photoIds = { R.id.message_item_iv_photo1,
			R.id.message_item_iv_photo2, R.id.message_item_iv_photo3,
			R.id.message_item_iv_photo4 };
	private ImageView[] photoViews = new ImageView[photoIds.length];

	public MessageCursorAdapter(Context context,
			MessageListHelper.MessageListCallback converter) {
		// Starts with no cursor and auto-requery off, so rows appear only once a cursor is
		// supplied.
		super(context, null, false);
		this.converter = converter;
	}

	@SuppressLint("SimpleDateFormat")
	public View fillItemView(View convertView,
			final Message2 msg) {
		return this.fillItemView(convertView, msg, itemClickListener,null);
	}

	public View fillItemView(View convertView, final Message2 msg,
			View.OnClickListener clickListener,View.OnLongClickListener longClickListener) {
		LinearLayout view;
		if (convertView == null) {
			view = (LinearLayout) LayoutInflater.from(mContext)
					.inflate(R.layout.fag_message_item, null);
		} else {
			view = (LinearLayout) convertView;
		}
		// The Message2 rides in the row's tag, and the photo container gets the same tag, so a
		// click listener can read the message from the clicked view.
		view.setTag(msg);
		if (longClickListener != null) {
			view.setOnLongClickListener(longClickListener);
		}
		view.setBackgroundResource(msg.mBackgroundId);
		(view.findViewById(R.id.message_item_ly_photo)).setTag(msg);
		(view.findViewById(R.id.message_item_ly_photo))
				.setOnClickListener(clickListener);

		// All four slots are hidden first so a recycled row that showed more photos keeps no stale
		// images; only slots for this message's photos are shown again below.
		for (int i = 0; i < photoIds.length; i++) {
			photoViews[i] = (ImageView) view.findViewById(photoIds[i]);
			photoViews[i].setVisibility(View.GONE);
		}

		String[] photos = msg.getPhotos();
		if (photos != null) {
			for (int i = 0; i < photos.length; i++) {
				photoViews[i].setVisibility(View.VISIBLE);

				String imageUrl = ImageLoaderUtils.appendSpec80(photos[i]);
				photoViews[i].setTag(imageUrl);
				// a value starting with two digits is a drawable resource id
				if (photos[i] != null && Character.isDigit(photos[i].charAt(0))
						&& Character.isDigit(photos[i].charAt(1))) {
					photoViews[i].setImageResource(Integer.parseInt(photos[i]));
				} else {
					ImageLoaderUtils.displayImage(imageUrl, photoViews[i],
							msg.defaultPhotoId);
				}
			}

			// The second photo line is hidden when there are fewer than three photos, so two
			// photos hide it and three show it; a null photo array leaves its previous visibility
			// untouched.
			if (photos.length < 3) {
				view.findViewById(R.id.message_item_ly_photoline2)
						.setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.message_item_ly_photoline2)
						.setVisibility(View.VISIBLE);
			}
		}

		LinearLayout photoFy = (LinearLayout) view
				.findViewById(R.id.message_item_fy_photo);
		BadgeView badgeView = null;
		// The BadgeView is created once per photo frame and cached in the frame's tag, so recycled
		// rows reuse it.
		if (photoFy.getTag() == null) {
			badgeView = new BadgeView(mContext, photoFy);
			badgeView.setBadgePosition(2);
			badgeView.setText(R.color.white);
			photoFy.setTag(badgeView);
		} else {
			badgeView = (BadgeView) photoFy.getTag();
		}

		// Counts above 99 are capped, so 150 shows "99+" and 7 shows "7"; zero hides the badge and
		// any negative count shows a plain dot.
		if (msg.mTipNum > 0) {
			if (msg.mTipNum > 99) {
				badgeView.setText("99+");
			} else {
				badgeView.setText(String.valueOf(msg.mTipNum));
			}
			badgeView.show();
		} else if (msg.mTipNum == 0) {
			badgeView.hide();
		} else {
			badgeView.showDefaultDot();
		}

		// 名称
		TextView name = (TextView) view.findViewById(R.id.message_item_tv_name);
		String nameStr = msg.getName();
		if (!CommonUtils.isBlankOrNull(nameStr)) {
			name.setText(EmojiUtils.replaceEmoji(mContext, nameStr,
					"\\[\\S*?\\]"));
		} else {
			name.setText("");
		}

		// 消息状态
		if (msg.getMsgState() == 3) {
			view.findViewById(R.id.message_item_ig_msgstatus).setVisibility(
					View.VISIBLE);
			view.findViewById(R.id.message_item_ig_msgprogressing)
					.setVisibility(View.GONE);
		} else if (msg.getMsgState() == 1) {
			view.findViewById(R.id.message_item_ig_msgstatus).setVisibility(
					View.GONE);
			view.findViewById(R.id.message_item_ig_msgprogressing)
					.setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.message_item_ig_msgstatus).setVisibility(
					View.GONE);
			view.findViewById(R.id.message_item_ig_msgprogressing)
					.setVisibility(View.GONE);
		}

		// 内容
		TextView content = (TextView) view
				.findViewById(R.id.message_item_tv_content);
		if (!CommonUtils.isBlankOrNull(msg.getText())) {
			String text = msg.getText();
			content.setText(EmojiUtils.replaceEmoji(mContext, text,
					"\\[\\S*?\\]"));
		} else {
			content.setText("");
		}

		// 时间
		TextView time = (TextView) view.findViewById(R.id.message_item_tv_time);
		Date createdAt = msg.getUpdateTime();
		if (createdAt == null) {
			time.setVisibility(View.GONE);
		} else {
			time.setVisibility(View.VISIBLE);
			// formatChatTimeFull picks a date pattern from the timestamp, and that pattern then
			// formats the same date.
			time.setText(new SimpleDateFormat(CommonUtils
					.formatChatTimeFull(createdAt.getTime())).format(createdAt));
		}

		// The mark icon shows for any mark other than DEFAULT.
		if (msg.getMessageMark() == Message2.MessageMark.DEFAULT) {
			view.findViewById(R.id.message_item_iv_msgmark).setVisibility(
					View.GONE);
		} else {
			view.findViewById(R.id.message_item_iv_msgmark).setVisibility(
					View.VISIBLE);

		}

		// 箭头
		if (msg.hasDetail()) {
			view.findViewById(R.id.message_item_iv_arrow).setVisibility(
					View.VISIBLE);
		} else {
			view.findViewById(R.id.message_item_iv_arrow).setVisibility(
					View.GONE);
		}
		return view;
	}

	public void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		Message2 msg;
		if (converter != null) {
			msg = converter.buildItem(cursor);
		} else {
			msg = new Message2();
		}
		// Goes through the overload that binds the stored item click listener and no long-click
		// listener.
		fillItemView(view, msg).setTag(msg);
	}

	@Override
	public int getCount() {
		// Reports the smaller of the cursor's row count and the converter's item count, so 20 rows
		// with 15 items gives 15; zero when the converter or cursor is null.
		return Math.min(super.getCount(), converter != null && mCursor != null ?
				converter.countItems(mCursor) : 0);
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	public Message2 getMessage(int position) {
		Message2 msg;
		if (converter != null) {
			// Moves the shared cursor, the same one bindView reads from; each call builds a fresh
			// Message2.
			mCursor.moveToPosition(position);
			msg = converter.buildItem(mCursor);
		} else {
			msg = new Message2();
		}
		return msg;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflated without a parent; bindView then fills it.
		return LayoutInflater.from(mContext).inflate(R.layout.fag_message_item,
				null);
	}
}
