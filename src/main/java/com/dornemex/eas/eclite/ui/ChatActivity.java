package com.dornemex.eas.eclite.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvenix.android.dailog.VoiceRecorderDialog;
import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.domain.PicUrl;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.MultiImageChooseActivity;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.activity.SearchConversationInputActivity;
import com.melvenix.android.ui.agvoice.AgoraVoiceActivity;
import com.melvenix.android.ui.fragment.CreateTaskFragment;
import com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity;
import com.melvenix.android.ui.view.ExpressionPanel;
import com.melvenix.android.ui.view.SessionMentionBar;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CountdownHelper;
import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ToastUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.cacheservice.CacheService;
import com.dornemex.eas.eclite.cacheservice.MessageListener;
import com.dornemex.eas.eclite.image.ImageController;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.openaccess.PubAccountTokenRequest;
import com.dornemex.eas.eclite.openaccess.PubAccountTokenResponse;
import com.dornemex.eas.eclite.request.AckResponse;
import com.dornemex.eas.eclite.request.FileTransfer;
import com.dornemex.eas.eclite.request.GroupInfoRequest;
import com.dornemex.eas.eclite.request.GroupInfoResponse;
import com.dornemex.eas.eclite.request.MessageListResponse;
import com.dornemex.eas.eclite.request.UpdateGroupStateJsonRequest;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.PushConstants;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.widget.MenuPopupWindow;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;

/**
 * 会话界面：单聊、群聊和公共号消息。收发文字、语音、图片、文件和表情，公共号底部菜单，@提及，历史消息，
 * 重发和语音播放。
 */
public class ChatActivity extends SwipeBackActivity {

	static final int REQUEST_CAMERA = 2;
	static final int REQUEST_IMAGES = 3;
	static final int REQUEST_FILES = 4;
	static final int REQUEST_SETTING = 5;
	static final int REQUEST_MENTION = 6;
	static final int REQUEST_SEARCH = 7;

	/** the chat's group may have changed: reload it and redraw the title */
	static final int MSG_GROUP_CHANGED = 1;
	/** hide the input panels */
	static final int MSG_HIDE_PANELS = 3;

	String groupId;
	String userId;
	String publicId;
	String title;
	String msgId;
	String lastUpdateTime;
	String lastCaptureName;
	ChatGroup group;
	Person personDetail;
	List<MenuItem> menus;
	boolean autoScroll = true;
	boolean importantMode = false;
	boolean isInitialized = false;
	int pendingCount = 0;
	List<MessageItem> pendingList;
	MessageItem lastRecord;
	int destroyRequestId = -1;

	ListView messageList;
	ChatMsgAdapter messageAdapter;
	EditText inputEdit;
	Button sendButton;
	Button voiceSendButton;
	ImageView voiceToggle;
	ImageView moreButton;
	ImageView faceButton;
	TextView unreadTextView;
	TextView voiceMeetingTip;
	View networkFailedView;
	LinearLayout menuLayout;
	View inputLayout;
	ExpressionPanel inputPanel;

	PopupWindow tipPopup;
	MenuPopupWindow subMenuPopup;
	Map<String, MenuPopupWindow> subMenus = new HashMap<String, MenuPopupWindow>();
	ShareMenuPopup shareMenuPopup;
	Runnable scrollRunnable;
	SessionMentionBar suggestionPopup;
	CountdownHelper mentionCountdown = new CountdownHelper();

	final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	final Handler handler = new ChatUpdateHandler(this);
	final Handler uiHandler = new UiHandler(this);
	final MessageSender sender = new MessageSender(this);
	final MessageSync syncer = new MessageSync(this);

	private VoiceRecorderDialog recorderDialog;
	private Timer recordTimer;
	private long recordStart = 0;
	private Uri shareUri;
	private final BroadcastReceiver chatReceiver = new ChatReceiver(this);

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("");
		titleBar.setTopLeftClickListener(new ChatBackClickListener(this));
		titleBar.setRightBtnStatus(View.VISIBLE);
		titleBar.setRightBtnIcon(R.drawable.selector_common_btn_duoren);
		titleBar.setTopRightClickListener(new ChatInfoClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_chat);
		initTitleBar(this);
		isInitialized = false;

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			groupId = bundle.getString("groupId");
			userId = bundle.getString("userId");
			publicId = bundle.getString("publicId");
			title = bundle.getString("title");
			msgId = bundle.getString("msgId");
			Serializable header = bundle.getSerializable("header");
			if (header instanceof Person) {
				personDetail = (Person) header;
			} else if (header instanceof ChatGroup && StrUtils.isBlankString(groupId)) {
				groupId = ((ChatGroup) header).groupId;
			}
			if (bundle.getSerializable("personDetail") instanceof Person) {
				personDetail = (Person) bundle.getSerializable("personDetail");
			}
			if (bundle.getSerializable("menu") instanceof List) {
				menus = (List<MenuItem>) bundle.getSerializable("menu");
			}
		} else {
			shareUri = intent.getData();
			if (shareUri == null) {
				super.finish();
				return;
			}
			userId = DeepLinkRouter.getQueryParam(shareUri, "userId");
			groupId = DeepLinkRouter.getQueryParam(shareUri, "groupId");
			msgId = DeepLinkRouter.getQueryParam(shareUri, "msgId");
		}
		if (personDetail == null && !StrUtils.isBlankString(userId)) {
			personDetail = PersonCacheItem.getPersonDetail(userId);
			if (personDetail == null) {
				personDetail = Cache.getPersonByWbUserId(userId);
				if (personDetail != null) {
					userId = personDetail.id;
				}
			}
		}
		if (StrUtils.isBlankString(publicId)) {
			publicId = (personDetail != null && personDetail.isPublicAccount()) ? personDetail.id : "";
		}
		if (StrUtils.isBlankString(userId)) {
			userId = "";
		}
		if (StrUtils.isBlankString(groupId) && StrUtils.isBlankString(publicId) && !StrUtils.isBlankString(userId)) {
			groupId = Cache.getSingleGroupId(userId);
		}
		loadGroup();
		if (title == null) {
			title = group != null ? group.groupName : (personDetail != null ? personDetail.name : "");
		}
		if ((menus == null || menus.isEmpty()) && group != null && group.menu != null) {
			menus = group.menu;
		}
		CacheService.setCurrentGroupId(groupId);

		initViews();
		updateTitleBar(group);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dornemex.xt.chatactivity_close");
		filter.addAction("com.dornemex.xt.net_state");
		filter.addAction("com.dornemex.network.connect.success");
		registerReceiver(chatReceiver, filter);

		messageAdapter = new ChatMsgAdapter(this, publicId, groupId, userId);
		// a group the adapter's store does not hold (a 消息 tab row's) is the one the chat has
		if (messageAdapter.group == null && group != null) {
			messageAdapter.group = group;
		}
		messageAdapter.setMessageSender(sender);
		messageAdapter.setInputEditText(inputEdit);
		messageAdapter.setDataChangeListener(new ChatDelayedRefreshListener(this));
		if (personDetail != null) {
			messageAdapter.setDefaultPhotoUrl(personDetail.photoUrl);
		}
		messageAdapter.setShowSetNameLayout(group != null && group.groupType == 2
				&& StrUtils.isBlankString(group.groupName));
		messageList.setAdapter(messageAdapter);
		messageList.setOnScrollListener(new HistoryScrollListener(this));
		messageList.setOnTouchListener(new ChatTouchListener2(this));

		if (!StrUtils.isBlankString(groupId)) {
			TaskRunner.sendForResult(null, new MessageLoadCallback(this));
		}
		networkFailedView.setVisibility(NetworkStateReceiver.isNetworkConnected() ? View.GONE : View.VISIBLE);
		reportSessionOpen();

		Serializable shareObject = intent.getSerializableExtra("shareObject");
		if (shareObject instanceof SendMessageItem) {
			sendShared((SendMessageItem) shareObject);
		} else if (shareObject instanceof List) {
			sendSharedObjects((List<?>) shareObject);
		}
		isInitialized = true;
		if (intent.getBooleanExtra("joinVoice", false)) {
			startVoiceMeeting(false);
		} else if (intent.getBooleanExtra("createVoice", false)) {
			startVoiceMeeting(true);
		}
	}

	private void loadGroup() {
		group = null;
		if (StrUtils.isBlankString(groupId)) {
			return;
		}
		if (StrUtils.isBlankString(publicId)) {
			group = Cache.loadGroup(groupId);
		} else {
			group = PublicGroupCacheItem.loadGroup(groupId);
		}
		// a group the phone's store does not hold yet (one just made, not synced yet) is the one
		// the caller hands over with the chat
		if (group == null && getIntent().getSerializableExtra("header") instanceof ChatGroup) {
			group = (ChatGroup) getIntent().getSerializableExtra("header");
		}
		// held by neither: the server's is fetched, kept in the store and shown
		if (group == null) {
			TaskRunner.sendForResult(groupId, new GroupFetchCallback(this));
		}
	}

	/** the chat's group as the server holds it (groupInfo), kept in the phone's store */
	static class GroupFetchCallback extends TaskRunner.Callback<String> {
		final ChatActivity activity;
		final GroupInfoResponse response = new GroupInfoResponse();

		GroupFetchCallback(ChatActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRun(String groupId) throws AbsException {
			GroupInfoRequest request = new GroupInfoRequest();
			request.setGroupId(groupId);
			HttpRemoter.send(request, response);
		}

		@Override
		public void onSuccess(String groupId) {
			if (response.isSuccessful() && response.getGroup() != null) {
				int mode = TextUtils.isEmpty(activity.publicId) ? 0 : 3;
				new GroupCacheDao(activity, mode, activity.publicId).updateGroup(response.getGroup());
				activity.group = response.getGroup();
				activity.messageAdapter.group = activity.group;
				activity.handler.post(new ChatTitleUpdater(activity));
			}
		}

		@Override
		public void onError(String groupId, AbsException e) {
		}
	}

	private void initViews() {
		messageList = (ListView) findViewById(R.id.chat_listview);
		inputEdit = (EditText) findViewById(R.id.chat_input_edit);
		sendButton = (Button) findViewById(R.id.chat_send_btn);
		voiceSendButton = (Button) findViewById(R.id.chat_voice_btn);
		voiceToggle = (ImageView) findViewById(R.id.chat_voice_toggle);
		moreButton = (ImageView) findViewById(R.id.chat_more_btn);
		faceButton = (ImageView) findViewById(R.id.chat_face_btn);
		unreadTextView = (TextView) findViewById(R.id.chat_unread_tip);
		voiceMeetingTip = (TextView) findViewById(R.id.chat_voicemeeting_tip);
		networkFailedView = findViewById(R.id.quick_network_failed);
		menuLayout = (LinearLayout) findViewById(R.id.chat_menu_layout);
		inputLayout = findViewById(R.id.chat_input_layout);

		unreadTextView.setVisibility(View.GONE);
		unreadTextView.setOnClickListener(new ScrollToBottomClickListener(this));
		voiceMeetingTip.setOnClickListener(new ChatToggleClickListener(this));
		inputEdit.setOnClickListener(new ChatMoreClickListener(this));
		inputEdit.addTextChangedListener(new InputWatcher(this));
		sendButton.setOnClickListener(new SendClickListener(this));
		sendButton.setVisibility(View.GONE);
		voiceToggle.setOnClickListener(new VoiceToggleListener(this));
		faceButton.setOnClickListener(new FaceClickListener(this));
		moreButton.setOnClickListener(new MoreClickListener(this));

		LinkedHashMap moreItems = new LinkedHashMap();
		moreItems.put(R.string.multexpression_item_image, R.drawable.chat_more_image);
		moreItems.put(R.string.multexpression_item_camera, R.drawable.chat_more_camera);
		moreItems.put(R.string.multexpression_item_file, R.drawable.chat_more_file);
		if (group != null && group.groupType == 2) {
			moreItems.put(R.string.multexpression_item_at, R.drawable.chat_more_at);
			moreItems.put(R.string.multexpression_item_agora, R.drawable.chat_more_voice);
		}
		moreItems.put(R.string.multexpression_item_important, R.drawable.chat_more_important);
		inputPanel = new ExpressionPanel(this, inputEdit, inputLayout, moreItems);
		inputPanel.setOnItemClickListener(new ChatMenuItemClickListener(this));
		inputPanel.setCallback(new AttachmentPickCallback(this));

		recorderDialog = new VoiceRecorderDialog(this);
		recorderDialog.setSaveDir(getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator);
		recorderDialog.setActionButton(voiceSendButton);
		recorderDialog.setRecordListener(new VoiceRecordListener(this));

		suggestionPopup = new SessionMentionBar(this);
		scrollRunnable = new ChatScrollToEndTask(this);
		initMenus();
	}

	/**
	 * 公共号底部菜单：有子菜单的项弹出子菜单。
	 */
	private void initMenus() {
		menuLayout.removeAllViews();
		subMenus.clear();
		if (menus == null || menus.isEmpty()) {
			menuLayout.setVisibility(View.GONE);
			return;
		}
		menuLayout.setVisibility(View.VISIBLE);
		View.OnClickListener menuClick = new ChatMenuClickListener(this);
		for (MenuItem item : menus) {
			TextView view = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
			view.setLayoutParams(params);
			view.setGravity(Gravity.CENTER);
			view.setText(item.getName());
			view.setTag(item);
			view.setOnClickListener(menuClick);
			menuLayout.addView(view);
			if (item.getSub() != null && !item.getSub().isEmpty()) {
				subMenus.put(item.getId(), new MenuPopupWindow(this, menuClick, item.getSub()));
			}
		}
	}

	private void reportSessionOpen() {
		if (group == null) {
			return;
		}
		if (group.groupType == 2) {
			EventReporter.reportEventLabel(this, "session_open", "多人消息");
		} else if (group.groupType == 1) {
			EventReporter.reportEventLabel(this, "session_open", "单人消息");
		} else if (group.isPublicAccount()) {
			EventReporter.reportEventLabel(this, "session_open", "公共号消息");
		}
	}

	final void updateTitleBar(ChatGroup chatGroup) {
		String name = StrUtils.isBlankString(title) ? "" : title;
		if (chatGroup != null && chatGroup.groupType == 2) {
			titleBar.setTopTitle(name + "(" + (chatGroup.paticipantIds.size() + 1) + "人)");
		} else {
			titleBar.setTopTitle(name);
		}
		// A disabled group can no longer be written to.
		boolean enabled = chatGroup == null || chatGroup.isEnable();
		inputLayout.setVisibility(enabled && (menus == null || menus.isEmpty()) ? View.VISIBLE : View.GONE);
		refreshVoiceTip();
	}

	/** a group voice meeting in progress shows a bar that joins it */
	final void refreshVoiceTip() {
		if (group != null && group.groupType == 2 && group.mCallStatus == 1) {
			// mCallOrganizer is the organizer's id: the bar names them when they are a member
			String organizer = null;
			List<Person> members = GroupCacheDao.loadPaticipant(groupId);
			for (int i = 0; members != null && i < members.size(); i++) {
				if (members.get(i).id != null && members.get(i).id.equals(group.mCallOrganizer)) {
					organizer = members.get(i).name;
				}
			}
			voiceMeetingTip.setText(StrUtils.isBlankString(organizer)
					? "语音会议进行中，点击加入" : organizer + "发起的语音会议进行中，点击加入");
			voiceMeetingTip.setVisibility(View.VISIBLE);
		} else {
			voiceMeetingTip.setVisibility(View.GONE);
		}
	}

	/** the voice button follows the network: no recording while offline */
	final void refreshVoiceButton() {
		voiceSendButton.setEnabled(NetworkStateReceiver.isNetworkConnected());
		voiceSendButton.setText(importantMode ? "按住 说话（重要）" : "按住 说话");
	}

	public boolean canShare() {
		return personDetail == null || personDetail.isCanShare();
	}

	/**
	 * 处理外链的 deeplink
	 *
	 * @return 是否处理了
	 */
	final boolean handleShareDeepLink() {
		if (shareUri != null && shareUri.toString().startsWith("cloudhub://chat")) {
			String token = DeepLinkRouter.getQueryParam(shareUri, "token");
			if (TextUtils.isEmpty(token)) {
				return false;
			}
			Intent intent = new Intent();
			intent.setData(shareUri);
			intent.setClass(this, DialogShareSuccessActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			return true;
		}
		return false;
	}

	final void showNetworkUnavailable() {
		networkFailedView.setVisibility(View.VISIBLE);
		ToastUtils.showToast(this, "网络连接不可用，请稍候重试");
	}

	final void refreshListLater() {
		handler.postDelayed(new ChatScrollToBottomTask(this), 200L);
	}

	final void scrollListToBottom() {
		messageList.post(new ChatScrollToBottomTask(this));
	}

	final void scrollToBottomDelayed() {
		if (autoScroll) {
			handler.postDelayed(scrollRunnable, 200L);
		}
	}

	/** the next list change is followed by a check for unread @mentions */
	final void scheduleBusTask(long delay) {
		mentionCountdown.cancel();
		mentionCountdown.startCountdown(delay, new ChatMentionRefreshListener(this));
	}

	final void showQuickMessagePopup(MessageItem record) {
		if (record == null || group == null || group.groupType != 2) {
			SessionMentionBar.dismiss(suggestionPopup);
			return;
		}
		suggestionPopup.showMention(record, new ChatMessageActionListener(this));
	}

	final void updateUnreadTip(int count) {
		if (count > 0) {
			unreadTextView.setText(count + "条新消息");
			unreadTextView.setVisibility(View.VISIBLE);
		} else {
			unreadTextView.setVisibility(View.GONE);
		}
	}

	final void updateMoreBadge(boolean cleared) {
		moreButton.setSelected(!cleared);
	}

	/**
	 * Scrolls to the message, loading it from the cache with everything after it when it is not
	 * in the list yet.
	 */
	final void loadMessageById(String id) {
		if (StrUtils.isBlankString(id)) {
			return;
		}
		if (messageAdapter.containsMessage(id)) {
			forwardMessages(messageAdapter.getMessages(), id);
		} else {
			TaskRunner.sendForResult(null, new MessageLoadTask(this, id));
		}
	}

	final void forwardMessages(List<MessageItem> messages, String id) {
		if (!StrUtils.isBlankString(id)) {
			TaskRunner.sendForResult(id, new MessageLocateTask(this, messages));
		}
	}

	ChatMsgAdapter.ViewHolder findHolderByMsgId(String key) {
		for (int i = 0; i < messageList.getChildCount(); i++) {
			View child = messageList.getChildAt(i);
			Object tag = child.getTag();
			if (tag instanceof ChatMsgAdapter.ViewHolder) {
				ChatMsgAdapter.ViewHolder holder = (ChatMsgAdapter.ViewHolder) tag;
				Object imageTag = holder.contentImageView != null ? holder.contentImageView.getTag() : null;
				if (key.equals(holder.messageId) || key.equals(imageTag)) {
					return holder;
				}
			}
		}
		return null;
	}

	void bindImage(ChatMsgAdapter.ViewHolder holder, String imageUrl) {
		holder.contentImageView.setTag(imageUrl);
		holder.contentLayout.setTag(imageUrl);
		holder.contentLayout.setOnClickListener(new TagClickListener(messageAdapter));
	}

	/** the app's own viewer, whose loader sends the open token that the picture's address needs */
	void openImageViewer(String url) {
		PicUrl picture = new PicUrl();
		picture.original_pic = url.startsWith("/") ? "file://" + url : url;
		ArrayList<PicUrl> pictures = new ArrayList<PicUrl>();
		pictures.add(picture);
		startActivity(new Intent(this, MultiImagesFrameActivity.class).putExtra("pictures", pictures));
	}

	/**
	 * The header is the cached person, or the current user for one's own avatar. Blank ids, "XT-"
	 * and "EXT_" accounts and deleted persons open nothing.
	 */
	void openUserInfo(String id, Object header) {
		if (StrUtils.isBlankString(id) || header == null || id.startsWith("XT-") || id.startsWith("EXT_")
				|| (header instanceof Person && ((Person) header).hasOpened < 0)) {
			return;
		}
		Intent intent = new Intent(this, XTUserInfoFragmentActivity.class);
		intent.putExtra("userId", id);
		intent.putExtra("header", (Serializable) header);
		startActivity(intent);
		EventReporter.reportEvent(this, "contact_personinfo");
	}

	void openPublicInfo(Person person) {
		ActivityNavigator.openPublicInfo(this, person != null ? person.id : userId, person);
	}

	void openChatSetting(String chatGroupId, String chatUserId, boolean setName) {
		Intent intent = new Intent(this, ChatSettingActivity.class);
		intent.putExtra("groupId", chatGroupId);
		intent.putExtra("userId", chatUserId);
		intent.putExtra("IsSetName", setName);
		startActivityForResult(intent, REQUEST_SETTING);
	}

	void openMyFile() {
		Intent intent = new Intent(this, FileShareActivity.class);
		intent.putExtra("titleName", "选择文件");
		intent.putExtra("isShowSendBtn", true);
		startActivityForResult(intent, REQUEST_FILES);
	}

	void openMultiImageChooser() {
		Intent intent = new Intent(this, MultiImageChooseActivity.class);
		intent.putExtra(MultiImageChooseActivity.EXTRA_SOURCE, new ArrayList<MediaFile>());
		startActivityForResult(intent, REQUEST_IMAGES);
	}

	/** "@" in a group chat picks a member from the group's participants */
	void showReplyPickerIfNeeded() {
		if (group == null || group.groupType != 2) {
			return;
		}
		final List<Person> members = GroupCacheDao.loadPaticipant(groupId);
		if (members == null || members.isEmpty()) {
			return;
		}
		final String[] names = new String[members.size() + 1];
		names[0] = "所有人";
		for (int i = 0; i < members.size(); i++) {
			names[i + 1] = members.get(i).name;
		}
		new AlertDialog.Builder(this).setItems(names, new MentionPickListener(this, names)).show();
	}

	void resetInputMode() {
		voiceSendButton.setVisibility(View.GONE);
		inputEdit.setVisibility(View.VISIBLE);
		handler.postDelayed(new ShowKeyboardRunnable(this), 100L);
	}

	void toggleImportantMode() {
		importantMode = !importantMode;
		ToastUtils.showToast(this, importantMode ? "已切换为重要消息" : "已取消重要消息");
		refreshVoiceButton();
	}

	void onVoiceMeetingClick() {
		final String[] items = new String[] { getString(R.string.chat_plus_voicemeeting_create),
				getString(R.string.chat_plus_voicemeeting_reservation) };
		new AlertDialog.Builder(this).setItems(items, new VoiceMeetingDialogClickListener(this, items)).show();
	}

	void startVoiceMeeting(boolean create) {
		if (group == null) {
			return;
		}
		if (create) {
			EventReporter.reportEvent(this, "chat_voicemeeting_create");
		}
		Intent intent = new Intent(this, AgoraVoiceActivity.class);
		intent.putExtra("group", group);
		startActivity(intent);
	}

	/** a meeting booked for later becomes a task of the group's members */
	void openVoiceMeetingReservation() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("forwardContent", "语音会议：" + (title == null ? "" : title));
		ActivityNavigator.startActivityWithBundle(this, CreateTaskFragment.class, bundle);
	}

	void showQuickTipPopup() {
		if (tipPopup == null) {
			TextView tip = new TextView(this);
			tip.setText("正在发送…");
			tip.setPadding(20, 10, 20, 10);
			tipPopup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tipPopup.setBackgroundDrawable(new ColorDrawable(0xCC000000));
		}
		if (!tipPopup.isShowing()) {
			tipPopup.showAtLocation(messageList, Gravity.CENTER, 0, 0);
			handler.postDelayed(new TipDismissRunnable(tipPopup), 1500L);
		}
	}

	void openMenuApp(MenuItem item) {
		openAppWithMessage(item, "返回", null, group);
	}

	void shareToLightApp(MenuItem item, String appName, MessageItem messageItem, ChatGroup chatGroup) {
		openAppWithMessage(item, appName, messageItem, chatGroup);
	}

	public void openAppWithMessage(MenuItem menuItem, String appName, MessageItem messageItem, ChatGroup chatGroup) {
		// A menu item with an app id opens the light app directly. Any other item first requests
		// an access token, and the callback continues from there.
		if (!StrUtils.isEmptyOrNullString(menuItem.getAppid())) {
			LightAppLauncher.openLightAppInChat(this, menuItem, appName, messageItem, chatGroup);
		} else {
			PubAccountTokenRequest tokenRequest = new PubAccountTokenRequest();
			tokenRequest.setMenuId(StrUtils.isEmptyOrNullString(menuItem.getId()) ? "pubmessagelink" : menuItem.getId());
			tokenRequest.setOpenId(CurrentUser.get().oId);
			if (chatGroup != null && chatGroup.paticipant != null && chatGroup.paticipant.size() > 0) {
				tokenRequest.setPubAccId(chatGroup.paticipant.get(0).id);
			} else {
				tokenRequest.setPubAccId(userId);
			}
			RequestHelper.executeInBackground(tokenRequest, new PubAccountTokenResponse(),
					new OpenTokenCallback(this, menuItem, appName, messageItem, chatGroup, tokenRequest));
		}
	}

	// ------------------------------------------------------------ sending

	final void sendText(String text) {
		if (StrUtils.isBlankString(text)) {
			return;
		}
		SendMessageItem item = newSendItem(SendMessageItem.TYPE_TEXT);
		item.content = text;
		item.msgLen = text.length();
		item.important = importantMode;
		SendMessageItem.buildSendMessageItemParam(item);
		showAndSend(item);
	}

	/** a copy of the picture is sent, the user's file stays where it is; needsSend false only shows it */
	final void sendImageMessage(String path, boolean needsSend) {
		if (StrUtils.isBlankString(path) || !new File(path).exists()) {
			return;
		}
		SendMessageItem item = newSendItem(SendMessageItem.TYPE_IMAGE);
		item.content = "[图片]";
		item.oriPath = path;
		File copy = new File(FileTransfer.getThumbnailPath(item.msgId, ImageController.MAX_SIZE.x, ImageController.MAX_SIZE.y));
		try {
			FileUtils.copyFile(new File(path), copy);
		} catch (IOException e) {
			runOnUiThread(() -> ToastUtils.showToast(this, "图片发送失败，请稍候重试"));
			return;
		}
		item.getBundle().putString("BigImg", copy.getAbsolutePath());
		MessageItem rec = item.changeToRec(null);
		rec.oriPath = path;
		// the list changes on the main thread (this runs on the task queue's)
		runOnUiThread(() -> {
			messageAdapter.addMessageSilently(rec);
			if (needsSend) {
				sender.send(item);
			}
			handler.sendEmptyMessage(19);
			scrollListToBottom();
		});
	}

	final void uploadImage(Uri uri, boolean needsSend) {
		TaskRunner.sendForResult(uri.getPath(), new ChatFileSendCallback(this, uri, true));
	}

	final void sendVoice(String path, int seconds) {
		SendMessageItem item = newSendItem(SendMessageItem.TYPE_VOICE);
		item.content = "[语音]";
		item.msgLen = seconds;
		item.important = importantMode;
		item.getBundle().putString("Voice", path);
		showAndSend(item);
	}

	/** a picked sticker: first is the file name, second the file id, third its label */
	final void playAudioGreeting(String fileName, String fileId, String label) {
		new EmojiSendThread(this, fileName, fileId, label).start();
	}

	private void sendShared(SendMessageItem shared) {
		shared.groupId = groupId;
		shared.toUserId = userId;
		shared.publicId = publicId;
		shared.msgId = "" + System.nanoTime();
		showAndSend(shared);
	}

	/** what another app shared into this chat: pictures by their uri, and plain text */
	private void sendSharedObjects(List<?> objects) {
		for (Object o : objects) {
			if (o instanceof Uri) {
				String path = ActivityNavigator.getPathFromUri(this, (Uri) o);
				if (path != null) {
					uploadImage(Uri.fromFile(new File(path)), true);
				}
			} else if (o instanceof String) {
				sendText((String) o);
			}
		}
	}

	private SendMessageItem newSendItem(int type) {
		SendMessageItem item = new SendMessageItem();
		item.msgType = type;
		item.msgId = "" + System.nanoTime();
		item.groupId = groupId;
		item.toUserId = userId;
		item.publicId = publicId;
		return item;
	}

	private void showAndSend(SendMessageItem item) {
		MessageItem rec = item.changeToRec(null);
		messageAdapter.addMessage(rec);
		sender.send(item);
		scrollListToBottom();
	}

	void resendMessage(MessageItem message) {
		if (message == null) {
			return;
		}
		SendMessageItem item = SendMessageItem.changeFromRecMessageItem(message);
		item.groupId = groupId;
		item.toUserId = userId;
		item.publicId = publicId;
		message.status = 3;
		MsgCacheItem.updateState(groupId, message.msgId, 3);
		messageAdapter.notifyDataSetChanged();
		sender.send(item);
	}

	void deleteMessage(MessageItem message) {
		if (message == null) {
			return;
		}
		messageAdapter.removeMessage(message);
		TaskRunner.sendForResult(message.msgId, new DeleteMessageTask(this, message));
		EventReporter.reportEvent(this, "msg_del");
	}

	/** saves the message as the group's last message, so the conversation list shows it */
	static void saveGroupLastMsg(ChatActivity activity, ChatGroup chatGroup, MessageItem message) {
		if (chatGroup == null || message == null) {
			return;
		}
		chatGroup.lastMsg = message;
		chatGroup.lastMsgId = message.msgId;
		chatGroup.lastMsgSendTime = message.sendTime;
		int mode = TextUtils.isEmpty(activity.publicId) ? 0 : 3;
		new GroupCacheDao(activity, mode, activity.publicId).updateGroup(chatGroup);
	}

	// ------------------------------------------------------------ voice recording

	final void onRecordStart() {
		recordStart = System.currentTimeMillis();
		recordTimer = new Timer();
		recordTimer.schedule(new ChatPollTask(this), 1000L, 1000L);
	}

	final void onRecordFinish(boolean success, String filePath, float length) {
		if (recordTimer != null) {
			recordTimer.cancel();
			recordTimer = null;
		}
		refreshVoiceButton();
		if (success && !StrUtils.isBlankString(filePath)) {
			sendVoice(filePath, Math.max(1, Math.round(length)));
		}
	}

	final void updateRecordTimer() {
		long seconds = (System.currentTimeMillis() - recordStart) / 1000L;
		voiceSendButton.setText("松开 结束 " + seconds + "\"");
	}

	// ------------------------------------------------------------ lifecycle

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			String name = lastCaptureName != null ? lastCaptureName : Cache.getLastCameraImgFileName();
			File f = new File(com.dornemex.eas.eclite.config.AppConfig.IMAGE_DIR, name);
			uploadImage(Uri.fromFile(f), true);
		} else if (requestCode == REQUEST_IMAGES && data != null) {
			List images = (List) data.getSerializableExtra(MultiImageChooseActivity.EXTRA_RESULT);
			if (images != null) {
				for (Object o : images) {
					String path = ((MediaFile) o).getOriginalUrl();
					if (path != null && path.startsWith("file://")) {
						path = path.substring("file://".length());
					}
					uploadImage(Uri.fromFile(new File(path)), true);
				}
			}
		} else if (requestCode == REQUEST_FILES && data != null) {
			new FileShareThread(this, data).start();
		} else if (requestCode == REQUEST_SETTING) {
			// what the settings did: history cleared, all read, the group left
			if (data != null && data.getBooleanExtra("QuitGroup", false)) {
				finish();
				return;
			}
			if (data != null && data.getBooleanExtra("DeleteAll", false)) {
				messageAdapter.clearMessages();
			}
			if (data != null && data.getBooleanExtra("MarkAllAsRead", false)) {
				messageAdapter.markAllRead();
			}
			// files picked in the chat's files (上传) are sent as those picked with + → 文件
			if (data != null && data.getBooleanExtra("hasChatFiles", false)) {
				new FileShareThread(this, data).start();
			}
			loadGroup();
			if (group != null) {
				title = group.groupName;
			}
			handler.post(new ChatTitleUpdater(this));
			// the settings' content search closes them with SearchType 3
			if (data != null && data.getIntExtra("SearchType", -1) == 3) {
				SearchConversationInputActivity.startSearch(REQUEST_SEARCH, this, groupId, publicId, userId, title);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CacheService.setCurrentGroupId(groupId);
		EContactApplication.markActivityVisible();
		if (isInitialized) {
			syncer.register();
			messageAdapter.registerSensor();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		EContactApplication.markActivityHidden();
		if (isInitialized) {
			syncer.unregister();
			messageAdapter.unregisterSensor();
			saveDraft();
			markRead();
		}
	}

	/** what the chat showed, and what came while it was open, has been read: the server's and the local count of it go to 0 */
	private void markRead() {
		if (!StrUtils.isBlankString(groupId)) {
			ActivityNavigator.syncGroupData(this, new GroupCacheDao(this, TextUtils.isEmpty(publicId) ? 0 : 3, publicId), groupId);
			UpdateGroupStateJsonRequest request = new UpdateGroupStateJsonRequest();
			request.setGroupId(groupId);
			RequestHelper.executeInBackground(request, new AckResponse(), new TaskCallback<ApiResponse>() {
				@Override
				public void onResult(ApiResponse result) {
				}
			});
		}
	}

	private void saveDraft() {
		if (!StrUtils.isBlankString(groupId)) {
			int mode = TextUtils.isEmpty(publicId) ? 0 : 3;
			new GroupCacheDao(this, mode, publicId).updateDraft(groupId, inputEdit.getText().toString());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inputPanel != null && inputPanel.isPanelShown()) {
				inputPanel.hide();
				return true;
			}
			if (handleShareDeepLink()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		if (isInitialized) {
			CacheService.setCurrentGroupId(null);
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!isInitialized) {
			return;
		}
		unregisterReceiver(chatReceiver);
		mentionCountdown.cancel();
		if (destroyRequestId != -1) {
			TaskRunner.getInstance().getPrimaryQueue().cancelTask(destroyRequestId, true);
		}
		SessionMentionBar.dismiss(suggestionPopup);
		if (subMenuPopup != null) {
			subMenuPopup.dismiss();
		}
		if (tipPopup != null) {
			tipPopup.dismiss();
		}
		if (recordTimer != null) {
			recordTimer.cancel();
		}
		if (inputPanel != null) {
			inputPanel.recycle();
		}
		sender.release();
	}

	// ------------------------------------------------------------ nested classes

	/**
	 * Sends messages through the send queue and follows their results. Each sent id is claimed by
	 * SendResultListener once.
	 */
	static class MessageSender {
		final ChatActivity chatActivity;
		final AtomicInteger sendingCount = new AtomicInteger(0);
		private final MessageListener resultListener;
		private boolean registered = false;

		MessageSender(ChatActivity activity) {
			this.chatActivity = activity;
			this.resultListener = new SendResultListener(this);
		}

		synchronized void send(SendMessageItem item) {
			if (!registered) {
				CacheService.registerListener(resultListener);
				registered = true;
			}
			PushConstants.registeredNames.add(item.msgId);
			sendingCount.incrementAndGet();
			CacheService.sendMessage(item);
		}

		synchronized void release() {
			// Results still pending keep the listener until they arrive.
			if (registered && sendingCount.get() <= 0) {
				CacheService.unregisterListener(resultListener);
				registered = false;
			}
		}
	}

	/**
	 * Follows the chat's group and its new messages while the screen is shown.
	 */
	static class MessageSync {
		final ChatActivity chatActivity;
		final AtomicBoolean isActive = new AtomicBoolean(false);
		private final MessageListener messageListener;

		MessageSync(ChatActivity activity) {
			this.chatActivity = activity;
			this.messageListener = new NewMessagesListener(this);
		}

		void register() {
			isActive.set(true);
			CacheService.registerListener(messageListener);
			if (StrUtils.isBlankString(chatActivity.publicId)) {
				if (!StrUtils.isBlankString(chatActivity.groupId)) {
					TaskRunner.sendForResult(null, new GroupDetailSyncCallback(this));
				}
			} else {
				TaskRunner.sendForResult(null, new PublicMessagesSyncCallback(this));
			}
		}

		void unregister() {
			isActive.set(false);
			CacheService.unregisterListener(messageListener);
		}

		/** a group the user left or that was dissolved: input closes and a notice shows */
		void onGroupDisabled() {
			chatActivity.inputLayout.setVisibility(View.GONE);
			ToastUtils.showToast(chatActivity, "你已不在该会话中");
		}

		void onMessages(MessageListResponse response) {
			if (!isActive.get() || !response.isSuccessful()) {
				return;
			}
			if (response.getGroupId() != null && !response.getGroupId().equals(chatActivity.groupId)
					&& !StrUtils.isBlankString(chatActivity.groupId)) {
				return;
			}
			if (StrUtils.isBlankString(chatActivity.groupId) && response.getGroupId() != null) {
				chatActivity.groupId = response.getGroupId();
			}
			if (!StrUtils.isBlankString(response.getUpdateTime())) {
				chatActivity.lastUpdateTime = response.getUpdateTime();
			}
			List<MessageItem> messages = response.getMessages();
			for (MessageItem item : messages) {
				chatActivity.messageList.post(new ChatMessageAddTask(chatActivity, item));
			}
			chatActivity.handler.post(new ChatTitleUpdater(chatActivity));
		}
	}

	static class NewMessagesListener implements MessageListener {
		final MessageSync sync;

		NewMessagesListener(MessageSync sync) {
			this.sync = sync;
		}

		@Override
		public int getType() {
			return StrUtils.isBlankString(sync.chatActivity.publicId) ? 3 : 8;
		}

		@Override
		public void onResult(ApiResponse response) {
			if (response instanceof MessageListResponse) {
				sync.onMessages((MessageListResponse) response);
			}
		}
	}

	/** what 1 reloads the group and the title; what 3 hides the input panels */
	static class UiHandler extends Handler {
		final ChatActivity activity;

		UiHandler(ChatActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_GROUP_CHANGED) {
				activity.loadGroup();
				activity.handler.post(new ChatTitleUpdater(activity));
			} else if (msg.what == MSG_HIDE_PANELS) {
				if (activity.inputPanel != null) {
					activity.inputPanel.hide();
				}
				AppUtils.hideKeyboard(activity);
			}
		}
	}

	/**
	 * A popup over the list offering to send the latest camera picture; it hides while the list
	 * scrolls down and shows again when it scrolls up.
	 */
	static class ShareMenuPopup extends PopupWindow {
		final ChatActivity activity;

		ShareMenuPopup(ChatActivity activity, View content) {
			super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			this.activity = activity;
		}

		void showMenu(boolean animate) {
			if (!isShowing()) {
				setAnimationStyle(animate ? android.R.style.Animation_Dialog : 0);
				showAtLocation(activity.messageList, Gravity.RIGHT | Gravity.BOTTOM, 0, activity.inputLayout.getHeight());
			}
		}

		void hideMenu(boolean animate) {
			if (isShowing()) {
				setAnimationStyle(animate ? android.R.style.Animation_Dialog : 0);
				dismiss();
			}
		}
	}

	static class TipDismissRunnable implements Runnable {
		final PopupWindow popup;

		TipDismissRunnable(PopupWindow popup) {
			this.popup = popup;
		}

		@Override
		public void run() {
			if (popup.isShowing()) {
				popup.dismiss();
			}
		}
	}

	static class SendClickListener implements View.OnClickListener {
		final ChatActivity activity;

		SendClickListener(ChatActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			String text = activity.inputEdit.getText().toString();
			if (StrUtils.isBlankString(text)) {
				return;
			}
			activity.inputEdit.setText("");
			activity.sendText(text);
			EventReporter.reportEventLabel(activity, "msg_send", "文字");
		}
	}

	/** the send button shows while there is text; the more button otherwise */
	static class InputWatcher implements TextWatcher {
		final ChatActivity activity;

		InputWatcher(ChatActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// A typed "@" in a group chat opens the member picker.
			if (count == 1 && s.length() > start && s.charAt(start) == '@') {
				activity.showReplyPickerIfNeeded();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			boolean hasText = s.length() > 0;
			activity.sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
			activity.moreButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
		}
	}

	static class VoiceToggleListener implements View.OnClickListener {
		final ChatActivity activity;

		VoiceToggleListener(ChatActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.voiceSendButton.getVisibility() == View.VISIBLE) {
				activity.resetInputMode();
			} else {
				activity.inputPanel.hide();
				AppUtils.hideKeyboard(activity);
				activity.inputEdit.setVisibility(View.GONE);
				activity.voiceSendButton.setVisibility(View.VISIBLE);
				activity.refreshVoiceButton();
			}
		}
	}

	static class FaceClickListener implements View.OnClickListener {
		final ChatActivity activity;

		FaceClickListener(ChatActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			AppUtils.hideKeyboard(activity);
			activity.inputPanel.show(ExpressionPanel.TAB_FACE);
		}
	}

	static class MoreClickListener implements View.OnClickListener {
		final ChatActivity activity;

		MoreClickListener(ChatActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			AppUtils.hideKeyboard(activity);
			if (activity.inputPanel.isPanelShown() && activity.inputPanel.isSessionShown()) {
				activity.inputPanel.hide();
			} else {
				activity.inputPanel.show(ExpressionPanel.TAB_SESSION);
			}
		}
	}

	static class VoiceRecordListener implements VoiceRecorderDialog.RecordListener {
		final ChatActivity activity;

		VoiceRecordListener(ChatActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRecordStart() {
			activity.onRecordStart();
		}

		@Override
		public void onRecordFinish(boolean isSuccess, String saveDir, String fileName, String filePath, float fLength) {
			activity.onRecordFinish(isSuccess, filePath, fLength);
		}
	}

	/** puts "@name " into the input; the first entry mentions everyone */
	static class MentionPickListener implements android.content.DialogInterface.OnClickListener {
		final ChatActivity activity;
		final String[] names;

		MentionPickListener(ChatActivity activity, String[] names) {
			this.activity = activity;
			this.names = names;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			String name = which == 0 ? "ALL" : names[which];
			Editable text = activity.inputEdit.getText();
			// drop an "@" typed just before the picker opened
			if (text.length() > 0 && text.charAt(text.length() - 1) == '@') {
				text.delete(text.length() - 1, text.length());
			}
			text.append("@" + name + " ");
			activity.resetInputMode();
		}
	}

	static class ChatReceiver extends BroadcastReceiver {
		final ChatActivity activity;

		ChatReceiver(ChatActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.dornemex.xt.chatactivity_close".equals(action)) {
				activity.finish();
			} else if ("com.dornemex.network.connect.success".equals(action)) {
				activity.networkFailedView.setVisibility(View.GONE);
				activity.refreshVoiceButton();
			} else if ("com.dornemex.xt.net_state".equals(action)) {
				boolean connected = NetworkStateReceiver.isNetworkConnected();
				activity.networkFailedView.setVisibility(connected ? View.GONE : View.VISIBLE);
				activity.refreshVoiceButton();
			}
		}
	}
}
