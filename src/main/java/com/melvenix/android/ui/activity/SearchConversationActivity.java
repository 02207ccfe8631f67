/*
 * Lists the messages of one conversation filtered by message type, with a loading footer under the
 * list. The static starters put the conversation ids, a type array and a display mode into an
 * Intent. onCreate reads them back, builds a ChatMsgAdapter with a result listener, and sends a
 * background request through TaskRunner with a load callback. onDestroy cancels that request if it
 * is still pending. View holders are kept under string keys through soft references so that image
 * rows can be found again while they are still alive.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.view.LoadingFooter.FooterState;
import com.dornemex.eas.eclite.cacheservice.CacheService;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.ChatMsgAdapter;
import com.dornemex.eas.eclite.ui.ChatMsgAdapter.ViewHolder;
import com.sysadex.enterprise.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchConversationActivity extends SwipeBackActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private LoadingFooter footerLoader;

	ChatMsgAdapter adapter;
	TextView searchContentView;
	String[] msgTypes;
	String groupId;
	String scrolledMsgId;
	private String userId;
	private String publicId;
	private String chatter;
	int msgMode;

	ListView mListView;
	/**
	 * Soft references let the garbage collector reclaim holders, and entries are never removed
	 * here, so every lookup must allow for a cleared reference.
	 */
	private Map<String, SoftReference<ViewHolder>> viewCache = new HashMap<String, SoftReference<ViewHolder>>();
	List<MessageItem> messages = null;
	/**
	 * -1 means no request was sent, and onDestroy checks for it before cancelling.
	 */
	private int requestId = -1;
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_FILE = 2;

	/**
	 * Shows Idle when messages holds at least one item, and TheEnd when it is null or empty.
	 */
	final void updateFooterState() {
		if (messages != null && messages.isEmpty() == false) {
			showFooterIdle();
		} else {
			showFooterEnd();
		}
	}

	private void showFooterEnd() {
		footerLoader.setState(FooterState.TheEnd);

	}

	private void showFooterIdle() {
		footerLoader.setState(FooterState.Idle);
	}

	public static void startForResult(int code, Activity activity,
			String groupId, String publicId, String userId, String chatter,
			String scrolledMsgId) {
		// The default entry point asks for the three type codes 4, 10 and 8 in image mode.
		startForResultWithTypes(
				code,
				activity,
				groupId,
				publicId,
				userId,
				chatter,
				new String[] {
						String.valueOf(4),
						String.valueOf(10),
						String.valueOf(8) }, TYPE_IMAGE,
				scrolledMsgId);

	}

	/**
	 * The extra keys written here must match readIntentExtras, including the "scrolledMsgid"
	 * spelling. The caller later receives this screen's result under request code code.
	 */
	public static void startForResultWithTypes(int code, Activity activity,
			String groupId, String publicId, String userId, String chatter,
			String[] msgTypes, int msgMode, String scrolledMsgId) {
		Intent intent = new Intent(activity, SearchConversationActivity.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("publicId", publicId);
		intent.putExtra("userId", userId);
		intent.putExtra("msgType", msgTypes);
		intent.putExtra("chatter", chatter);
		intent.putExtra("msgMode", msgMode);
		intent.putExtra("scrolledMsgid", scrolledMsgId);
		activity.startActivityForResult(intent, code);
		activity.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/**
	 * The file search passes only type code 8 and uses file mode.
	 */
	public static void startFileSearch(int code, Activity activity,
			String groupId, String publicId, String userId, String chatter,
			String scrolledMsgId) {
		startForResultWithTypes(code, activity, groupId, publicId, userId,
				chatter,
				new String[] { String.valueOf(8) },
				TYPE_FILE, scrolledMsgId);
	}

	private void readIntentExtras(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			groupId = extras.getString("groupId");
			// Reading the group id also sets it as the current group in CacheService.
			CacheService.setCurrentGroupId(groupId);
			publicId = extras.getString("publicId");
			userId = extras.getString("userId");
			msgTypes = extras.getStringArray("msgType");
			chatter = extras.getString("chatter");
			// When the mode extra is absent, getInt returns 0, which matches neither TYPE_IMAGE
			// nor TYPE_FILE, so onCreate sets no title icon.
			msgMode = extras.getInt("msgMode");
			scrolledMsgId = extras.getString("scrolledMsgid");
		}
	}

	// 适配器存放缓存
	public void cacheView(ViewHolder holder, String msgId) {
		// A second put under the same key replaces the earlier holder.
		viewCache.put(msgId, new SoftReference<ViewHolder>(holder));
	}

	/**
	 * Called by the message adapter for an image row: the holder is kept under the image address
	 * (the tag the adapter gives its image view) and the image is drawn into it.
	 */
	public void bindImage(ViewHolder holder, String imageUrl) {
		// The holder is stored under the image address instead of a message id, so getCachedView
		// must be called with that same address.
		cacheView(holder, imageUrl);
		ImageLoaderUtils.displayImage(imageUrl, holder.contentImageView, R.drawable.image_default_pic);
	}

	// 取出张图片绘画的holder
	public ViewHolder getCachedView(String msgId) {
		// A holder is returned only if it is still alive and its image view's tag text equals the
		// key. For example, a holder cached under "a" whose row was reused with tag "b" makes
		// getCachedView("a") return null.
		if (msgId == null) {
			return null;
		}
		SoftReference<ViewHolder> ref = viewCache.get(msgId);
		if (ref == null) {
			return null;
		}

		ViewHolder holder = ref.get();
		if (holder == null) {
			return null;
		} else {
			if (holder.contentImageView.getTag() != null
					&& msgId.equals(holder.contentImageView.getTag().toString())) {
				return holder;
			} else {
				return null;
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_search_layout);

		initTitleBar(this);

		readIntentExtras(getIntent());

		titleBar.setRightBtnStatus(View.INVISIBLE);

		mListView = (ListView) findViewById(R.id.listview);
		mListView.setFocusable(true);
		mListView.setFocusableInTouchMode(true);

		footerLoader = new LoadingFooter(this);
		// The footer is added before setAdapter, and false makes it non-selectable.
		mListView.addFooterView(footerLoader.getView(), null, false);
		adapter = new ChatMsgAdapter(this, publicId, groupId, userId,
				new SearchConversationResultListener(this));
		mListView.setAdapter(adapter);

		searchContentView = (TextView) findViewById(R.id.search_content);
		String title = null;
		if (msgMode == TYPE_IMAGE) {
			title = "会话的图片";
			titleBar.setTopTitleIcon(R.drawable.dm_btn_head_pic);
		} else if (msgMode == TYPE_FILE) {
			title = "会话的文件";
			titleBar.setTopTitleIcon(R.drawable.message_btn_file_normal);
		}
		// The header text is set only when a chatter name was passed.
		if (chatter != null) {
			searchContentView.setText(chatter + title);
		}
		// Loading starts only when a type array arrived. Without one, requestId stays -1 and the
		// footer keeps the state it was created with.
		if (msgTypes != null) {
			footerLoader.setState(FooterState.Loading);
			requestId = TaskRunner.sendForResult(null,
					new SearchConversationLoadCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending load so its callback does not run against a destroyed activity.
		if (requestId != -1) {
			TaskRunner.getInstance().getPrimaryQueue().cancelTask(requestId, true);
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
	}
}
