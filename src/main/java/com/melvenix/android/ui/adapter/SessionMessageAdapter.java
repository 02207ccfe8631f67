/*
 * Flattens a TreeMap of Session groups, keyed by millisecond timestamps, into one list for a
 * ListView, putting a TIME header with a formatted date before each group. It renders me, other,
 * time and system rows. setMessageGroups must run before the ListView queries the adapter, because
 * it creates the flat and pooled lists. Both notifyDataSetChanged and refreshMessages rebuild the
 * flat list from the map. One instance of each click listener class serves all rows; each reads
 * the adapter's listener field at click time and finds the Session through tags set in getView.
 */
package com.melvenix.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.domain.Session;
import com.melvenix.android.domain.Session.SessionType;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.view.MessageViewBuilder;
import com.melvenix.android.util.CommonUtils;
import com.sysadex.enterprise.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.TreeMap;

public class SessionMessageAdapter extends BaseAdapter {

	/**
	 * Row types returned by getItemViewType. They stay within 0..3 because getViewTypeCount
	 * returns 4.
	 */
	final private int TYPE_ME = 0;
	final private int TYPE_OTHER = 1;
	final private int TYPE_SYSTEM = 2;
	final private int TYPE_TIME = 3;

	private Context mContext;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Keys are passed to Date.setTime as milliseconds. TreeMap iteration is ascending, so groups
	 * appear with the smallest key first.
	 */
	private TreeMap<Long, ArrayList<Session>> messageGroups;
	private ArrayList<Session> messages;
	/**
	 * Pool of TIME header Sessions reused across rebuilds.
	 */
	private LinkedList<Session> recycledMessages;
	/**
	 * Created once in the constructor and shared by every row.
	 */
	private View.OnClickListener statusClickListener;
	private View.OnClickListener errorClickListener;
	private View.OnClickListener moreClickListener;
	private View.OnClickListener avatarClickListener;
	private View.OnClickListener additionClickListener;
	private View.OnLongClickListener contentLongClickListener;
	private View.OnClickListener contentClickListener;
	
	public SessionMessageAdapter(final Context context) {
		statusClickListener = new StatusClickListener(SessionMessageAdapter.this);
		errorClickListener = new ErrorClickListener(SessionMessageAdapter.this);
		moreClickListener = new MoreClickListener(SessionMessageAdapter.this);
		avatarClickListener = new AvatarClickListener(SessionMessageAdapter.this);
		additionClickListener = new AdditionClickListener(SessionMessageAdapter.this);
		contentLongClickListener = new ContentLongClickListener(SessionMessageAdapter.this);
		contentClickListener = new ContentClickListener(SessionMessageAdapter.this);
		mContext = context;
		// Caches images in memory and on disk and decodes them as RGB_565, which uses two bytes
		// per pixel and no alpha.
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Rebuilds messages under the messageGroups lock and returns the change in row count. Example:
	 * 10 rows, then one new group with one message, gives 12 rows and returns 2. Removals make the
	 * result negative.
	 */
	@SuppressLint("SimpleDateFormat")
	private int rebuildMessages() {
		synchronized (messageGroups) {
			// Snapshots the keys so the loop walks an array in ascending order.
			Long[] groups = new Long[messageGroups.size()];
			messageGroups.keySet().toArray(groups);
			int oldSize = messages.size();
			messages.clear();
			LinkedList<Session> newRecycledList = new LinkedList<Session>();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
			Calendar calendar = Calendar.getInstance();
			// The start of today and of this year, plus the current hour and weekday, let
			// chooseChatDatePattern pick each header's pattern relative to now.
			long today = CommonUtils.startOfDayMillis(calendar);
			long thisYear = CommonUtils.startOfYearMillis(calendar);
			Date date = new Date();
			for (int i = 0; i < groups.length; i++) {
				// poll returns null once the pool is empty, and only then is a new header made.
				Session timeItem = recycledMessages.poll();
				if (timeItem == null) {
					timeItem = new Session();
					timeItem.mType = SessionType.TIME;
					newRecycledList.add(timeItem);
				}
				date.setTime(groups[i]);
				simpleDateFormat.applyPattern(CommonUtils
						.chooseChatDatePattern(thisYear, today, groups[i],
								calendar.get(Calendar.HOUR_OF_DAY),
								calendar.get(Calendar.DAY_OF_WEEK)));
				String dateString = simpleDateFormat.format(date);
				timeItem.mText = dateString;
				// The group key as text becomes the header's mId, which getPositionOfView matches
				// for time rows.
				timeItem.mId = String.valueOf(groups[i]);
				messages.add(timeItem);
				messages.addAll(messageGroups.get(groups[i]));
			}
			// The pool now holds only the headers created in this pass.
			recycledMessages.clear();
			recycledMessages.addAll(newRecycledList);
			return messages.size() - oldSize;
		}
	}

	/**
	 * 
	 * @return 返回UI新刷入的消息数目
	 */
	public int refreshMessages() {
		// Calls the superclass notify, since this class's own notifyDataSetChanged would rebuild a
		// second time.
		int subCount = rebuildMessages();
		super.notifyDataSetChanged();
		return subCount;
	}

	/**
	 * Matches by reference, not equals, and returns -1 when the Session is not in the flat list.
	 */
	public int indexOfMessage(Session msg) {
		synchronized (messages) {
			for (int i = 0; i < messages.size(); i++) {
				if (messages.get(i) == msg) {
					return i;
				}
			}

			return -1;
		}
	}

	/**
	 * Scans only the list's visible children. For me and other rows the tag is read from the
	 * content holder, and for all other rows from the root. A match returns the root child, and
	 * the method returns null when none matches.
	 */
	public View findItemView(AbsListView list, Session msg) {
		View view = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			View item = list.getChildAt(i);
			if (item.getId() == R.id.session_message_me_item_root) {
				item = ((ViewGroup) item)
						.findViewById(R.id.session_message_me_contentHolder);
			} else if (item.getId() == R.id.session_message_other_item_root) {
				item = ((ViewGroup) item)
						.findViewById(R.id.session_message_other_contentHolder);
			}
			Object message = item.getTag();
			if (message == msg) {
				return list.getChildAt(i);
			}
		}

		return view;
	}

	public void setListener(MessageActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces both lists and rebuilds without notifying. Nothing else creates messages, so
	 * getCount and getView need this call first.
	 */
	public void setMessageGroups(TreeMap<Long, ArrayList<Session>> messageGroups) {
		this.messageGroups = messageGroups;
		messages = new ArrayList<Session>();
		recycledMessages = new LinkedList<Session>();
		rebuildMessages();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	public Session getMessage(int index) {
		// Returns null for indexes at or past the end.
		return index < getCount() ? (Session) getItem(index) : null;
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Any type other than ME, OTHER or TIME is drawn as a system row.
		SessionType type = messages.get(position).getType();
		return type == SessionType.ME ? TYPE_ME
				: (type == SessionType.OTHER ? TYPE_OTHER : (type == SessionType.TIME ? TYPE_TIME
						: TYPE_SYSTEM));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		Session message = messages.get(position);
		ViewGroup contentHolder = null;
		ViewGroup additionHolder = null;
		ImageView userPhoto = null;

		switch (getItemViewType(position)) {
		case TYPE_ME: {
			// A recycled view is used only if its root id fits this layout. Otherwise a new one is
			// inflated and the shared listeners are attached once, so reused views keep them.
			if (convertView != null
					&& convertView.getId() == R.id.session_message_me_item_root) {
				view = convertView;
			} else {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.session_message_me_item, null);
				view.findViewById(R.id.session_message_me_contentHolder)
						.setOnClickListener(contentClickListener);
				view.findViewById(R.id.session_message_me_contentHolder)
						.setOnLongClickListener(contentLongClickListener);
				view.findViewById(R.id.session_message_me_additionHolder)
						.setOnClickListener(additionClickListener);
				view.findViewById(R.id.photo).setOnClickListener(
						avatarClickListener);
			}
			
			contentHolder = (ViewGroup) view
					.findViewById(R.id.session_message_me_contentHolder);
			additionHolder = (ViewGroup) view
					.findViewById(R.id.session_message_me_additionHolder);
			userPhoto = (ImageView) view.findViewById(R.id.photo);
			
			// Tags are refreshed on every bind so the shared listeners resolve the Session now
			// shown.
			userPhoto.setTag(message);
			additionHolder.setTag(message);
			contentHolder.setTag(message);
			
			String url_avatar = ImageLoaderUtils.appendSpec80(message.mUser.profileImageUrl);
            ImageLoaderUtils.displayRoundedImage(url_avatar, userPhoto, R.drawable.common_img_people, false, 12);
		}
			break;
		case TYPE_OTHER: {
			if (convertView != null
					&& convertView.getId() == R.id.session_message_other_item_root) {
				view = convertView;
			} else {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.session_message_other_item, null);
				view.findViewById(R.id.session_message_other_contentHolder)
						.setOnClickListener(contentClickListener);
				view.findViewById(R.id.session_message_other_contentHolder)
						.setOnLongClickListener(contentLongClickListener);
				view.findViewById(R.id.session_message_other_additionHolder)
						.setOnClickListener(additionClickListener);
				view.findViewById(R.id.photo).setOnClickListener(
						avatarClickListener);
			}
			TextView screenName = (TextView) view
					.findViewById(R.id.session_message_other_name);
			screenName.setText(message.mUser.screenName);
			contentHolder = (ViewGroup) view
					.findViewById(R.id.session_message_other_contentHolder);
			additionHolder = (ViewGroup) view
					.findViewById(R.id.session_message_other_additionHolder);
			userPhoto = (ImageView) view.findViewById(R.id.photo);
			userPhoto.setTag(message);
			additionHolder.setTag(message);
			contentHolder.setTag(message);
			
			String url_avatar = ImageLoaderUtils.appendSpec80(message.mUser.profileImageUrl);
            ImageLoaderUtils.displayRoundedImage(url_avatar, userPhoto, R.drawable.common_img_people, false, 12);
		}
			break;
		case TYPE_TIME: {
			if (convertView != null
					&& convertView.getId() == R.id.session_message_time_item_root) {
				view = convertView;
			} else {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.session_message_time_item, null);
			}

			TextView timeText = (TextView) view
					.findViewById(R.id.session_message_time_textview);
			timeText.setText(message.mText);
			timeText.setTag(message);
		}
			break;
		default: {
			if (convertView != null
					&& convertView.getId() == R.id.session_message_system_item_root) {
				view = convertView;
			} else {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.session_message_system_item, null);
			}

			TextView systemText = (TextView) view
					.findViewById(R.id.session_message_system_textview);
			// System text is the sender's screen name, a space, then the message text.
			systemText.setText(message.mUser.screenName + " "
					+ message.getText());
			systemText.setTag(message);
		}
			break;
		}

		// Runs for every row type; on time and system rows, contentHolder and additionHolder are
		// still null here.
		MessageViewBuilder.getInstance().createMessageView(mContext,
				contentHolder, additionHolder, message, imageLoader,
				imageOptions, statusClickListener, moreClickListener,
				errorClickListener);
		return view;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the four type constants above.
		return 4;
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilds first so getCount already reflects the map when the ListView re-queries.
		rebuildMessages();
		super.notifyDataSetChanged();
	}

	

	/**
	 * Read by the click listener classes at click time. While it is null, their clicks do nothing
	 * and long presses return false.
	 */
	MessageActionListener listener;

	public boolean isMessageItem(View view) {
		// Only me and other rows count; time, system and unknown views give false.
		switch (view.getId()) {
		case R.id.session_message_me_item_root:
		case R.id.session_message_other_item_root: {
			return true;
		}

		default: {
		}
			break;
		}

		return false;
	}

	/**
	 * Finds the Session through the tag of a known child, then searches the flat list. It matches
	 * by mServiceID when the row's mServiceID is not blank, and by mId otherwise. It returns 0 for
	 * an unknown root id or when nothing matches, the same result as for the first row.
	 */
	public int getPositionOfView(View view) {
		int position = 0;
		Session target = null;
		switch (view.getId()) {
		case R.id.session_message_me_item_root: {
			target = (Session) view.findViewById(R.id.photo).getTag();
		}
			break;
		case R.id.session_message_other_item_root: {
			target = (Session) view.findViewById(R.id.photo).getTag();
		}
			break;
		case R.id.session_message_system_item_root: {
			target = (Session) view
					.findViewById(R.id.session_message_system_textview).getTag();
		}
			break;
		case R.id.session_message_time_item_root: {
			target = (Session) view
					.findViewById(R.id.session_message_time_textview).getTag();
		}
			break;
		default: {
			return position;
		}
		}

		for (int i = 0; i < messages.size(); i++) {
			Session message = messages.get(i);
			if (!CommonUtils.isBlankOrNull(message.mServiceID)) {
				if (message.mServiceID.equals(target.mServiceID)) {
					position = i;
					break;
				}
			} else {
				if (message.mId.equals(target.mId)) {
					position = i;
					break;
				}
			}

		}

		return position;
	}

	/**
	 * Callbacks for row interactions. The onContentLongClick result is returned to Android, where
	 * true consumes the long press.
	 */
	public static interface MessageActionListener {
		public void onAvatarClick(View view, Session message);

		public void onAdditionClick(View view, Session message);

		public void onContentClick(View view, Session message);

		public boolean onContentLongClick(View view, Session message);

		public void onStatusClick(View view, Session message);

		public void onErrorClick(View view, Session message);

		public void onMoreClick(View view, Session message);
	}

	/**
	 * Reloads the messages from the message groups and redraws the list.
	 */
	public void refreshData() {
		// Same as refreshMessages, but the added row count is dropped.
		refreshMessages();
	}
}
