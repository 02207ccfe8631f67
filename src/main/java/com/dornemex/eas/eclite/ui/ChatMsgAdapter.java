/*
 * Binds a conversation's messages to chat list rows, one row per MessageItem, placed left or right
 * by direction and filled by a separate path per msgType (system notice, text, voice, image, link,
 * news, shared app, file, picture). Messages live in a list mirrored by a set of msgIds: the
 * mutators use the set to drop duplicates, and the overridden notifyDataSetChanged re-sorts the
 * list before the views refresh. getView reuses a ViewHolder, resets its views, dispatches on
 * msgType and records the holder in holderMap by msgId. VoicePlayListener looks rows up there to
 * show VoicePlayer's progress and status on the playing voice message.
 */
package com.dornemex.eas.eclite.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.dailog.BaseShareDialog;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.ShareInfo;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.activity.SearchConversationActivity;
import com.melvenix.android.ui.activity.SearchConversationInputActivity;
import com.melvenix.android.ui.baseview.impl.TodoItemView;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EmojiManager;
import com.melvenix.android.util.EmojiUtils;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.HashUtils;
import com.sysadex.enterprise.common.util.MsgDecoder;
import com.sysadex.enterprise.config.ApiUrls;
import com.sysadex.enterprise.config.ChatUtils;
import com.dornemex.eas.eclite.VoicePlayer;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.MsgUnreadCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.image.ImageController;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.dornemex.eas.eclite.model.MsgButton;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.network.VoiceReadMarker;
import com.dornemex.eas.eclite.openaccess.DocumentQuery;
import com.dornemex.eas.eclite.openaccess.MarkDocMessageRequest;
import com.dornemex.eas.eclite.openaccess.VoidResponse;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.dornemex.eas.eclite.ui.utils.FriendlyDateFormat;
import com.dornemex.eas.eclite.ui.utils.DisplayUtils;
import com.melvenix.android.util.Logger;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

@SuppressLint({ "SimpleDateFormat", "UseSparseArrays" })
public class ChatMsgAdapter extends BaseAdapter {

	// These two values double as the adapter's view types: getItemViewType returns them and
	// getViewTypeCount reports 2, so recycled rows are only handed back to rows of the same side.
	// TYPE_SELF (0) is used for direction 1 and inflates the right-hand layout; every other
	// direction is TYPE_OTHER (1) and inflates the left-hand one.
	public static final int TYPE_OTHER = 1;
	public static final int TYPE_SELF = 0;
	public static final String TEXT_FORWARD = "转发";
	public static final String TEXT_RELAY = "转发";
	public static final String TEXT_SHARE = "分享";
	public static final String TEXT_SHARE_TO = "分享到";
	public static final String TEXT_CANCEL = "取消";
	public static final String TEXT_OPEN_IN_BROWSER = "在浏览器中打开";
	// Static, so it is shared by all adapter instances. It parses and formats every sendTime
	// handled here, and addMessage writes sendTime through it, so stored times and parsed times
	// use this one pattern.
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	private static FriendlyDateFormat chatTimeFormat = new FriendlyDateFormat("# HH:mm",
			"yyyy年MM月dd日 HH:mm");
	// notifyDataSetChanged sorts with msgComparator while newestFirst is true and with
	// msgReverseComparator otherwise; the order of messages, and so of rows, comes only from these
	// two.
	private static Comparator<MessageItem> msgComparator = new MsgComparator();
	private static Comparator<MessageItem> msgReverseComparator = new SendTimeComparator();

	Activity activity;
	String userId;
	private int width;
	ChatActivity.MessageSender chatCallback;
	// Set to the msgId of the last file message bound in getView, so it tracks the most recently
	// drawn file row, not a selection.
	public String pendingFileMsgId;
	AudioManager mAudioManager;

	private String publicId;
	TextView headerText;
	ImageView headerImage;
	ImageView footerImage;
	View headerView;
	TextView title;
	TextView subtitle;
	TextView summary;
	private DataChangeListener dataListener = null;
	ChatGroup group;
	String groupId;
	Person personDetail;
	boolean showSetNameLayout = false;
	// Overwritten with the msgId of whichever picture message was bound last, both by getView's
	// image case and by bindPictureMessage.
	public String pendingImageMsgId;
	private String defaultPhotoUrl = null;
	// Maps msgId to the unread count loaded from MsgUnreadCacheItem for this group;
	// bindGroupUnread only shows a badge when the count is above zero.
	private Map<String, Integer> unreadCounts = new HashMap<String, Integer>();
	private boolean refreshing = false;
	// Grows by the count passed to addMessages when countAsHistory is true. bindUnreadTip uses it
	// to find the row just before the history block, and it is never lowered here.
	private int historyOffset = 0;
	private BaseShareDialog shareDialog = null;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	View.OnClickListener systemNoticeClickListener = new AttachClickListener(this);
	// Chooses the comparator in notifyDataSetChanged and which end getLastMessage reads; changing
	// it has no effect until the next notifyDataSetChanged.
	private boolean newestFirst = true;
	// The row data. Kept in step with messageIds: each add, remove or replace touches both, and
	// replaceMessages adopts the caller's list itself as this list.
	private List<MessageItem> messages = new LinkedList<MessageItem>();
	private Set<String> messageIds = new HashSet<String>();
	// Caches needShowTime's decision per msgId so the gap to the previous message is computed once
	// per row, apart from the last row, whose entry is dropped and recomputed.
	private Map<String, Boolean> showTimeMap = new HashMap<String, Boolean>();
	// msgId to the holder that last bound that message. Entries are only overwritten, never
	// removed, here, so a holder found here can meanwhile show another message; its messageId
	// field is compared before it is touched.
	private Map<String, ViewHolder> holderMap = new HashMap<String, ViewHolder>();
	// Pixel bounds for the voice bubble width, set in the constructors from 150 dp and 30 dp.
	private int maxVoiceWidth = 0;
	private int minVoiceWidth = 0;
	View.OnClickListener textLinkClickListener = new UrlClickListener(this);
	View.OnClickListener headClickListener = new PersonClickListener(this);
	View.OnLongClickListener headLongClickListener = new MentionLongClickListener(this);
	View.OnClickListener imageClickListener = new TagClickListener(this);
	private final String TEXT_COPY = "复制";
	private final String TEXT_RESEND = "重发";
	private final String TEXT_TO_TASK = "转为任务";
	private final String TEXT_DELETE = "删除";
	private final String TEXT_FAVORITE = "收藏";
	private final String TEXT_SHARE_TO_ALT = "分享到";
	private BottomListDialog bottomListDialog = null;
	private ShareOtherDialog shareOtherDialog = null;
	View.OnLongClickListener msgLongClickListener = new MsgLongClickListener(this);
	VoicePlayListener voicePlayListener = null;
	private LayoutInflater mInflater;
	// False when hosted by either search activity; there long-click menus are not attached and
	// getView swaps in search click listeners.
	boolean longClickEnabled;
	MsgActionCallback msgCallback;

	// Full constructor: resolves the group from the plain cache when publicId is blank and from
	// the public-group cache otherwise, loads unread counts for plain groups only, and sets up the
	// proximity sensor and audio mode. It is the only constructor that calls initSensor, so
	// registerSensor and unregisterSensor need an adapter built here.
	public ChatMsgAdapter(Activity activity, String publicId, String groupId,
			String userId) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		this.publicId = publicId;
		maxVoiceWidth = DisplayUtils.dip2px(activity, 150.0F);
		minVoiceWidth = DisplayUtils.dip2px(activity, 30.0F);
		this.group = null;
		this.groupId = groupId;
		this.userId = userId;

		loadPersonDetail();
		if (StrUtils.isBlankString(publicId)) {
			group = Cache.loadGroup(groupId);
			loadUnreadCounts();
		} else {
			group = PublicGroupCacheItem.loadGroup(groupId);
		}
		// For the group with this preset name, newestFirst is forced to true; it already defaults
		// to true, so this only matters if the default changes.
		if (group != null && group.groupName.equals("待办提醒")) {
			setNewestFirst(true);
		}
		voicePlayListener = new VoicePlayListener(publicId, groupId);

		DisplayMetrics dm = new DisplayMetrics();
		// The screen width in pixels is stored in width for layout use.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		initSensor();
		this.longClickEnabled = !(activity instanceof SearchConversationActivity
				|| activity instanceof SearchConversationInputActivity);
	}

	// Same setup as the first constructor plus msgCallback, except that it calls neither
	// loadUnreadCounts nor initSensor and skips the preset-group check, so unreadCounts stays
	// empty until loadUnreadCounts is called and sensorManager stays null.
	public ChatMsgAdapter(Activity activity, String publicId, String groupId,
			String userId, MsgActionCallback msgCallback) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		this.publicId = publicId;
		maxVoiceWidth = DisplayUtils.dip2px(activity, 150.0F);
		minVoiceWidth = DisplayUtils.dip2px(activity, 30.0F);
		this.group = null;
		this.groupId = groupId;
		this.userId = userId;

		loadPersonDetail();
		if (StrUtils.isBlankString(publicId)) {
			group = Cache.loadGroup(groupId);
		} else {
			group = PublicGroupCacheItem.loadGroup(groupId);
		}
		voicePlayListener = new VoicePlayListener(publicId, groupId);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		this.longClickEnabled = !(activity instanceof SearchConversationActivity
				|| activity instanceof SearchConversationInputActivity);
		this.msgCallback = msgCallback;
	}
	
	private TodoItemView getTemplateHolder(View convertView) {
		TodoItemView holder = (TodoItemView) convertView
				.getTag(R.id.tag_base_view_template_id);
		if (holder == null) {
			holder = new TodoItemView();
			holder.attachView(convertView);
			convertView.setTag(R.id.tag_base_view_template_id, holder);
		}
		return holder;
	}

	// Shows a text message that carries an image tag as a picture: the share-image frame and image
	// view are made visible, the bubble background is cleared, and a tap goes to
	// imageClickListener.
	private void showShareImage(int position, final ViewHolder holder,
			String imageUrl) {
		holder.shareImageLayout.setVisibility(View.VISIBLE);
		holder.shareImageLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.share_lay_bg_padding));
		holder.contentImageView.setVisibility(View.VISIBLE);
		holder.contentLayout.setBackgroundColor(Color.TRANSPARENT);
		ImageLoaderUtils.displayImageFade(imageUrl,
						holder.contentImageView,
						R.drawable.common_img_place_pic, false);
		holder.contentLayout.setOnClickListener(imageClickListener);
	}

	// Binds a text message. With attachments, the first attachment's name is shown as a source
	// line and the content gets emoji and keyword spans. Without attachments, content containing
	// an image tag is drawn as a picture instead and the method returns early, skipping the
	// long-click listener, unread badge and view tag set at its end.
	private void bindTextMessage(View convertView, ViewHolder holder,
			final MessageItem messageItem, int position) {
		String content = messageItem.content;
		List<MsgAttach> attachments = messageItem.param;
		if (attachments != null && attachments.size() > 0) {
			MsgAttach att = attachments.get(0);
			if (!StrUtils.isBlankString(att.name)) {
				holder.fromSoftwareView.setVisibility(View.VISIBLE);
				holder.fromSoftwareView.setText("来自 : " + att.name);
			}
			// Only for the sender's own messages that are marked important and have status 1: the
			// important icon and the important tail text are shown.
			if (getMessageType(messageItem) == TYPE_SELF) {
				if (messageItem.important) {
					if (messageItem.status == 1) {
						holder.importantImageView
								.setImageResource(R.drawable.message_tip_sms);
						holder.importantImageView.setVisibility(View.VISIBLE);
						holder.fromSoftwareView.setVisibility(View.VISIBLE);
						holder.fromSoftwareView
								.setText(R.string.message_important_tail);
					}
				}
			}
			holder.textContentView.setVisibility(View.VISIBLE);
			// Bracketed tokens with no whitespace inside are turned into emoji spans before the
			// keyword pass runs over the same spannable.
			SpannableString spannableContent = EmojiUtils.toEmojiSpannable(activity,
					content, "\\[\\S*?\\]");
			// The same keyword pattern is highlighted on both sides, with ReloadMessageListener
			// handling taps; own messages pass three colour resources and others pass one.
			if (getMessageType(messageItem) == TYPE_SELF) {
				AppUtils.highlightSpans(holder.textContentView,
						spannableContent, "今天|明天|后天|早上|上午|中午|下午|晚上|开会",
						new ReloadMessageListener(this, messageItem), R.color.keyword_tasK_me,
						R.color.primary_light_fc6,
						R.color.primary_light_fc6);
			} else {
					AppUtils.highlightSpans(holder.textContentView,
							spannableContent, "今天|明天|后天|早上|上午|中午|下午|晚上|开会",
							new ReloadMessageListener(this, messageItem),
							R.color.keyword_nor_fc8);
			}
		} else {
			if (!TextUtils.isEmpty(content)) {
				// Captures the text inside the first image tag in the content; EmojiManager maps
				// it to a file uri that is shown as the picture.
				String imageInfo = EmojiManager.findFirstMatch(content,
						"\\[xl:(.*?)\\]");
				if (imageInfo != null) {
					String imageUrl = EmojiManager.getFileUriByInfo(imageInfo);
					showShareImage(position, holder, imageUrl);
					return;
				}
			}
			holder.textContentView.setVisibility(View.VISIBLE);
			if (getMessageType(messageItem) == TYPE_SELF) {
				if (messageItem.important) {
					if (messageItem.status == 1) {
						holder.importantImageView
								.setVisibility(View.VISIBLE);
						holder.fromSoftwareView.setVisibility(View.VISIBLE);
						holder.fromSoftwareView
								.setText(R.string.message_important_tail);
					}
				}
			}
			SpannableString spannableContent = EmojiUtils.toEmojiSpannable(activity,
					content, "\\[\\S*?\\]");
			if (getMessageType(messageItem) == TYPE_SELF) {
				AppUtils.highlightSpans(holder.textContentView,
						spannableContent, "今天|明天|后天|早上|上午|中午|下午|晚上|开会",
						new ReloadMessageListener(this, messageItem),
						R.color.keyword_tasK_me,
						R.color.primary_light_fc6,
						R.color.primary_light_fc6);
			} else {
					AppUtils.highlightSpans(holder.textContentView,
							spannableContent, "今天|明天|后天|早上|上午|中午|下午|晚上|开会",
							new ReloadMessageListener(this, messageItem),
							R.color.keyword_nor_fc8);
			}
			// In the search input activity, the current search keyword is additionally highlighted
			// in the text; this happens only in the no-attachment branch.
			if (activity instanceof SearchConversationInputActivity) {
				CommonUtils.highlightKeywords(activity,
						holder.textContentView, spannableContent,
						((SearchConversationInputActivity) activity)
								.getKeyWord());
			}
		}
		// Both the long-click menu and the group read badge are skipped in the search activities.
		if(longClickEnabled) {
			holder.textContentView.setOnLongClickListener(msgLongClickListener);
			bindGroupUnread(holder, messageItem);
		}
		// Rows carry the msgId as their view tag; listeners turn it back into a message through
		// findMessage, as VoicePlayListener.onClick does.
		holder.textContentView.setTag(messageItem.msgId);
	}

	void showDefaultMessageMenu(TextView messageView,
			MessageItem messageItem) {
		showMessageMenu(messageView, messageItem, false, false);
	}

	// Builds the long-press menu labels for one message. The task page offers only the task action
	// and the draft page only delete. A failed own message (direction 1, status 5) offers delete
	// and resend. Otherwise a non-preset group gets copy and to-task for text, forward and share
	// when the hosting screen allows sharing and the message permits it, favourite for collectible
	// files, then delete; a preset group gets delete only.
	void showMessageMenu(TextView messageView, MessageItem msg,
			boolean isTaskPage, boolean isDraftPage) {
		List<String> itemsList = new ArrayList<String>();

		if (msg == null) {
			return;
		}

		if (isTaskPage) {
			itemsList.add(TEXT_TO_TASK);
		} else {
			if (isDraftPage) {
				itemsList.add(TEXT_DELETE);
			} else {
				// Direction 1 with status 5 is an own message that failed to send, which is why
				// resend is offered here and only here.
				if (msg.direction == 1
						&& msg.status == 5) {
					itemsList.add(TEXT_DELETE);
					itemsList.add(TEXT_RESEND);
				} else {
					// 如果是单聊，群聊之类的东西
					if (!ChatUtils.isPresetKeyword(group.groupName)) {

						// Clearing the movement method on the text view stops link handling while
						// the menu is up; CancelLinkResetListener gets the same view when the
						// dialog is cancelled.
						if (msg.msgType == 2) {
							itemsList.add(TEXT_COPY);
							if (messageView != null) {
								messageView.setMovementMethod(null);
							}
						}
						if (activity instanceof ChatActivity) {
							if (((ChatActivity) activity).canShare()) {
								if (msg.ifCanRelay()) {
									itemsList.add(TEXT_FORWARD);
								}
							}
						} else if (activity instanceof ChatMsgTodoActivity) {
							if (((ChatMsgTodoActivity) activity).canShare()) {
								if (msg.ifCanRelay()) {
									itemsList.add(TEXT_FORWARD);
								}
							}
						}
						if (msg.ifFileCollection()) {
							itemsList.add(TEXT_FAVORITE);
						}
						if (msg.msgType == 2) {
							itemsList.add(TEXT_TO_TASK);
						}
						if (activity instanceof ChatActivity) {
							if (((ChatActivity) activity).canShare()) {
								if (msg.ifCanShare()) {
									itemsList.add(TEXT_SHARE);
								}
							}
						} else if (activity instanceof ChatMsgTodoActivity) {
							if (((ChatMsgTodoActivity) activity).canShare()) {
								if (msg.ifOnlyShareToStatus()) {
									itemsList.add(TEXT_SHARE);
								} else if (msg.ifCanShare()) {
									itemsList.add(TEXT_SHARE);
								}
							}
						}
						itemsList.add(TEXT_DELETE);
					} else {
						itemsList.add(TEXT_DELETE);
					}
				}
			}
		}
		// An empty label list returns without a dialog; the branches above each add at least one
		// label, so this only guards later changes.
		String itemStr[] = new String[itemsList.size()];
		itemsList.toArray(itemStr);
		if (itemStr.length == 0) {
			return;
		}
		AlertDialog.Builder builder = DialogUtils.createDefaultAlert(activity);
		builder.setOnCancelListener(new CancelLinkResetListener(this, messageView));
		// The click listener receives the same label list the dialog shows, together with the
		// message and its text view.
		builder.setItems(itemStr, new ChatMenuClickListener2(this, messageView,
				itemsList, msg));
		builder.show();
	}

	// Binds a picture-style message. An original emoji attachment is drawn from an asset uri, from
	// a local file when it exists, or else from a file url built from its id, on a transparent
	// bubble. Any other picture shows a rounded thumbnail of the first attachment and opens on
	// tap.
	private void bindPictureMessage(MessageItem messageItem, int position,
			ViewHolder holder, List<MsgAttach> attachments) {
		if (messageItem.direction == 1) {
			holder.contentLayout.setBackgroundResource(R.drawable.selector_message_bg_picture_right);
		} else {
			holder.contentLayout.setBackgroundResource(R.drawable.selector_message_bg_picture_left);
		}
		holder.shareImageLayout.setVisibility(View.VISIBLE);
		holder.shareImageLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.share_lay_bg_padding));
		holder.contentImageView.setVisibility(View.VISIBLE);

		if (attachments != null && attachments.size() != 0
				&& attachments.get(0).isOriginalEmoji()) {
			String fileId = attachments.get(0).picUrl;
			String tpFile = EmojiManager.getAssetUriByFileId(fileId);
			holder.contentLayout.setBackgroundColor(Color.TRANSPARENT);
			// A null asset lookup means the emoji is not bundled, so it is fetched by file id like
			// any remote file.
			if (tpFile == null) {
				String url = ImageLoaderUtils.buildFileUrl(fileId, null);
				ImageLoaderUtils.displayImageFade(
						url, holder.contentImageView,
						R.drawable.common_img_place_pic, false);
			}else if(tpFile.startsWith("assets://")) {
				ImageLoaderUtils.displayImageFade(
						tpFile, holder.contentImageView,
						R.drawable.common_img_place_pic, false);
			} else {
				File f = new File(tpFile);
				if (f.exists()) {
					ImageLoaderUtils.displayImageFade(tpFile,
							holder.contentImageView,
							R.drawable.common_img_place_pic, false);
				}else {
					String url = ImageLoaderUtils.buildFileUrl(fileId, null);
					ImageLoaderUtils.displayImageFade(
							url, holder.contentImageView,
							R.drawable.common_img_place_pic, false);
				}
			}
		} else {
			String imageUrl = null;
			if (attachments != null && attachments.size() != 0) {
				// The thumbnail width spec passed to buildFileUrl; with no attachments imageUrl
				// stays null and only the placeholder is shown.
				String thumbWidth = "w280";
				imageUrl = ImageLoaderUtils.buildFileUrl(
						attachments.get(0).picUrl, thumbWidth);
			}
			ImageLoaderUtils.displayRoundedImage(
					imageUrl, holder.contentImageView, R.drawable.common_img_place_pic, false,
					ImageLoaderUtils.cornerRadius);
			holder.contentLayout.setOnClickListener(imageClickListener);
			pendingImageMsgId = messageItem.msgId;
			// Messages from this client id, when received from others, get the from-PC icon and
			// source text.
			if ("10204".equals(messageItem.fromClientId)) {
				if (getMessageType(messageItem) == TYPE_OTHER) {
					holder.importantImageView
							.setImageResource(R.drawable.message_tip_frompc);
					holder.importantImageView.setVisibility(View.VISIBLE);
					holder.fromSoftwareView.setVisibility(View.VISIBLE);
					holder.fromSoftwareView
							.setText(R.string.message_from_pc);
				}
			}
		}
	}

	// Shows the unread-history divider on at most one row. Position 0 and a historyOffset below 10
	// hide it. Otherwise it appears at position getCount() - historyOffset - 1: for example with
	// 30 rows and historyOffset 12 it sits on row 17, just above the last 12 rows, and
	// ChatActivity is told to reset its unread tip to 0.
	private void bindUnreadTip(ViewHolder holder, int position) {
		if(position <= 0) {
			holder.unreadTipsLayout.setVisibility(View.GONE);
			return;
		}
		MessageItem messageItem = (MessageItem) getItem(position);
		MessageItem messageItemPre = (MessageItem) getItem(position);
		if (messageItemPre == null||messageItem == null) {
			holder.unreadTipsLayout.setVisibility(View.GONE);
		} else {	
			if(historyOffset < 10) {
				holder.unreadTipsLayout.setVisibility(View.GONE);
			} else {
				// When the position does not match nothing is changed here; getView has already
				// hidden the divider before calling this method.
				if (position==(getCount()-historyOffset-1)) {
					holder.unreadTipsLayout.setVisibility(View.VISIBLE);
					if (activity instanceof ChatActivity) {
						((ChatActivity)activity).updateUnreadTip(0);
					}
				}
			}
		}
	}

	// Read-status badge for the sender's own messages with a positive count in unreadCounts.
	// groupType 1 shows the fixed single-chat text with no click action; groupType 2 shows the
	// count in the multi-chat text, opens details through UnreadTipClickListener, and shows the
	// extra tip only when the user preference asks for it. Other group types show nothing.
	private void bindGroupUnread(ViewHolder holder,
			MessageItem messageItem) {
		if (getMessageType(messageItem) == TYPE_SELF) {
			if (group != null) {
				if (unreadCounts.get(messageItem.msgId) != null
						&& (unreadCounts.get(messageItem.msgId).intValue() > 0)) {
					if (group.groupType == 1) {
						holder.unreadTextView.setVisibility(View.VISIBLE);
						holder.unreadTextView.setText(activity
								.getResources().getString(
										R.string.chat_text_single_unread));
						holder.unreadTextView.setTextColor(activity.getResources()
								.getColor(R.color.guide_fc5));
						holder.unreadTextView.setOnClickListener(null);
					}else if (group.groupType == 2) {
						if(UserPrefs.isShowMsgUnreadTip()) {
							holder.unreadTipsTextView.setVisibility(View.VISIBLE);
						}
						holder.unreadTextView.setVisibility(View.VISIBLE);
						holder.unreadTextView.setText(activity
								.getResources().getString(
										R.string.chat_text_multi_unread, unreadCounts.get(messageItem.msgId)));
						holder.unreadTextView.setTextColor(activity.getResources()
								.getColor(R.color.guide_fc5));
						holder.unreadTextView.setOnClickListener(new UnreadTipClickListener(this, messageItem));
					}
				}
			}
		}
	}

	// Wraps url, name and appid in a MenuItem and hands it to whichever of the two chat screens
	// hosts the adapter; for any other activity the call does nothing.
	final void openMenuItem(String url, String action, String name, String appid,
			MessageItem messageItem, ChatGroup chatGroup) {
		MenuItem menuItem = new MenuItem();
		menuItem.setUrl(url);
		menuItem.setName(name);
		menuItem.setAppid(appid);
		if (activity instanceof ChatActivity) {
			((ChatActivity) activity).openAppWithMessage(menuItem, action, messageItem, chatGroup);
		} else if (activity instanceof ChatMsgTodoActivity) {
			((ChatMsgTodoActivity) activity).openAppWithMessage(menuItem, action, messageItem, chatGroup);
		}
	}

	// Hash of the current API base url, via HashUtils.
	final String getHashedServerUrl() {
		return HashUtils.hash(ApiUrls.getBaseUrl());
	}

	EditText inputEditText;
	Sensor proximitySensor;
	SensorEventListener proximityListener = new ProximitySensorListener(this);
	private SensorManager sensorManager;

	// Gets the sensor manager and proximity sensor used by registerSensor, and resets the audio
	// manager to normal mode so playback starts on the regular route.
	private void initSensor() {
		sensorManager = (SensorManager) activity
				.getSystemService(Context.SENSOR_SERVICE);

		mAudioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.setMode(AudioManager.MODE_NORMAL);
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	}

	private void loadPersonDetail() {
		if (!TextUtils.isEmpty(userId)) {
			personDetail = PersonCacheItem.getPersonDetail(userId);
		}
	}

	// Time for a message that has none: one second after the sendTime of the list's last element,
	// or the current time if that is later or the list is empty. A parse failure is swallowed and
	// falls back to the current time. This keeps a locally added message from sorting before the
	// last one.
	private Date getNextMessageTime() {
		int count = getCount();
		Date time = new Date();
		if (count > 0) {
			try {
				Date lastTime = simpleDateFormat.parse(messages.get(
						count - 1).sendTime);
				Calendar c = Calendar.getInstance();
				c.setTime(lastTime);
				c.add(Calendar.SECOND, 1);
				Date tempTime = c.getTime();
				if (tempTime.after(time)) {
					time = tempTime;
				}
			} catch (Exception e) {
			}
		}
		return time;
	}

	private void bindNewsMessage(View convertView,
	            ViewHolder holder,
	            final MessageItem messageItem,
	            int position) {
	    holder.voiceUnreadView.setVisibility(View.GONE);
	    holder.chatLayout.setVisibility(View.GONE);
	    holder.personAvailableView.setVisibility(View.GONE);
	    holder.voiceSecondsView.setVisibility(View.GONE);

	    List<MsgAttach> attachments = messageItem.param;
	    if (attachments == null || attachments.size() <= 0) return;

	    if ("3".equals(attachments.get(0).type)) {
	        bindNewsTypeMessage(holder, messageItem, attachments, position);
	    } else {
	        MsgAttach attachment = attachments.get(0);
	        // groupType 8 rows show the template's date header instead of the send time, comparing
	        // with the previous row's message.
	        if (group != null && group.groupType == 8) {
	            holder.todoItemView.setVisibility(View.VISIBLE);
	            holder.sendTimeView.setVisibility(View.GONE);
	            MessageItem previous = position > 0 ? (MessageItem) getItem(position - 1) : null;
	            getTemplateHolder(holder.todoItemView).bindDateHeader(messageItem, previous);
	        }
	        // Attachment type "4" is a button message and "2" an image message; only these two
	        // show the card image.
	        boolean isButtonNews = "4".equals(attachment.type);
	        if (attachment.todoNotify && !isButtonNews) {
	            holder.todoItemView.setVisibility(View.VISIBLE);
	            getTemplateHolder(holder.todoItemView).bindTodo(position, messageItem);
	            holder.todoItemView.setTag(messageItem.msgId);
	            getTemplateHolder(holder.todoItemView).setListener(new TodoActionListener(this));
	        } else {
	            boolean isImageNews = "2".equals(attachment.type);
	            holder.newsImgTextLayout.setVisibility(View.VISIBLE);
	            holder.newsImg1View.setVisibility(!isImageNews && !isButtonNews ? View.GONE : View.VISIBLE);
	            if (isImageNews || isButtonNews) {
	                try {
	                    ImageUtils.ImageStatus imageStatus = ImageUtils.ImageStatus.NEWS;
	                    // Preset groups with no picture url get a fixed drawable for the two known
	                    // names; otherwise a picture url is loaded with NewsImageLoadListener, and
	                    // with neither the image is hidden.
	                    if (ChatUtils.isPresetKeyword(group.groupName) && StrUtils.isBlankString(attachment.picUrl)) {
	                        if (group.groupName.equals("待办提醒")) {
	                            holder.newsImg1View.setImageResource(R.drawable.waitingmsg);
	                        } else if (group.groupName.equals("无忧消息")) {
	                            holder.newsImg1View.setImageResource(R.drawable.sysmsg);
	                        }
	                    } else if (!StrUtils.isBlankString(attachment.picUrl)) {
	                        attachment.imageStatus = imageStatus;
	                        ImageLoaderUtils.displayImageWithListener(attachment.imageUrl, holder.newsImg1View,
	                                R.drawable.common_img_place_news, new NewsImageLoadListener(this, attachment));
	                    } else {
	                        holder.newsImg1View.setVisibility(View.GONE);
	                    }
	                } catch (Exception ex) {
	                    ex.printStackTrace();
	                }
	                if (isButtonNews) {
	                    List<MsgButton> buttons = attachment.buttons;
	                    // The button row is rebuilt from scratch on each bind, because a recycled
	                    // row would still hold the previous message's buttons.
	                    holder.newsAllButtonLayout.removeAllViews();
	                    if (buttons != null && !buttons.isEmpty()) {
	                        boolean first = true;
	                        for (MsgButton button : buttons) {
	                            // a divider goes between neighbouring buttons
	                            if (!first) {
	                                View divider = new View(activity);
	                                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1,
	                                        LinearLayout.LayoutParams.MATCH_PARENT);
	                                divider.setBackgroundResource(R.drawable.dm_img_public_div_normal);
	                                holder.newsAllButtonLayout.addView(divider, dividerParams);
	                            }
	                            TextView buttonView = new TextView(activity);
	                            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
	                                    LinearLayout.LayoutParams.MATCH_PARENT,
	                                    LinearLayout.LayoutParams.WRAP_CONTENT);
	                            buttonParams.weight = 1.0F;
	                            buttonView.setLayoutParams(buttonParams);
	                            buttonView.setGravity(Gravity.CENTER);
	                            buttonView.setText(button.getTitle());
	                            buttonView.setTextColor(activity.getResources().getColor(R.color.list_item_dept));
	                            // A button with an event gets NewsButtonEventListener, otherwise
	                            // one with a url gets NewsButtonUrlListener; a button with neither
	                            // is shown without a click action.
	                            if (!StrUtils.isBlankString(button.getEvent())) {
	                                buttonView.setOnClickListener(new NewsButtonEventListener(this, button, attachment, messageItem));
	                            } else if (!StrUtils.isBlankString(button.getUrl())) {
	                                buttonView.setOnClickListener(new NewsButtonUrlListener(this, button, attachment, messageItem));
	                            }
	                            holder.newsAllButtonLayout.addView(buttonView);
	                            first = false;
	                        }
	                        holder.newsButtonLayout.setVisibility(View.VISIBLE);
	                    }
	                    if (attachment.todoNotify && messageItem.mTodoStatusItem.readStatus == 0) {
	                        holder.unreadNewsView.setVisibility(View.VISIBLE);
	                    }
	                }
	            }
	            holder.newsTitleView.setText(attachment.title);
	            // Title icon chosen from the title keywords and the sender, see getTitleIcon.
	            int titleIcon = getTitleIcon(attachment.title, messageItem.fromUserId);
	            holder.titleImageView.setImageResource(titleIcon);
	            try {
	                // Parsing and re-formatting normalises the time to the yyyy-MM-dd HH:mm:ss
	                // shape, so characters 0 to 9 are the date and 11 to 18 the time. If parsing
	                // fails the raw string goes to the date view and the time view keeps its old
	                // text.
	                Date date = simpleDateFormat.parse(attachment.dateTime);
	                String dateTime = simpleDateFormat.format(date);
	                String day = dateTime.substring(0, 10);
	                String time = dateTime.substring(11, 19);
	                holder.newsDateView.setText(day);
	                holder.newsTimeView.setText(time);
	            } catch (Exception ex) {
	                holder.newsDateView.setText(attachment.dateTime);
	            }
	            try {
	                String decoded = MsgDecoder.decodeContent(attachment.name);
	                // drop a trailing line break
	                String newsContent = decoded.endsWith("\r\n") || decoded.endsWith("\n\r")
	                        ? decoded.substring(0, decoded.length() - 2) : decoded;
	                holder.newsContentView.setText(newsContent);
	                MsgDecoder.MsgAttachment msgAttach = MsgDecoder.parseAttachment(attachment.name);
	                // && binds tighter than ||, so the arrow shows when the parsed attachment has
	                // data, or when the attachment has an appid regardless of parsing.
	                if (msgAttach != null && !msgAttach.data.isEmpty() || !TextUtils.isEmpty(attachment.appid)) {
	                    holder.nextImageView.setVisibility(View.VISIBLE);
	                } else {
	                    holder.nextImageView.setVisibility(View.GONE);
	                }
	                // The message is stored under the key id + 1 and the attachments under
	                // msgAttchs and attchs, so click listeners can read them from the view.
	                holder.newsImgTextLayout.setTag(holder.newsImgTextLayout.getId() + 1, messageItem);
	                holder.newsImgTextLayout.setTag(R.id.msgAttchs, msgAttach);
	                holder.newsImgTextLayout.setTag(R.id.attchs, attachment);
	            } catch (WeiboException e) {
	                e.printStackTrace();
	                holder.newsContentView.setText("");
	                holder.nextImageView.setVisibility(TextUtils.isEmpty(attachment.appid) ? View.GONE : View.VISIBLE);
	                holder.newsImgTextLayout.setTag(holder.newsImgTextLayout.getId() + 1, messageItem);
	                holder.newsImgTextLayout.setTag(R.id.msgAttchs, null);
	                holder.newsImgTextLayout.setTag(R.id.attchs, attachment);
	            }
	            // Preset groups show the unread dot for status 0, hide send time and system text,
	            // and route the two known names to systemNoticeClickListener; other groups open
	            // the card through NewsClickListener.
	            if (ChatUtils.isPresetKeyword(group.groupName)) {
	                if (messageItem.status == 0) {
	                    holder.unreadNewsView.setVisibility(View.VISIBLE);
	                }
	                holder.sendTimeView.setVisibility(View.GONE);
	                holder.systemMsgView.setVisibility(View.INVISIBLE);
	                if (group.groupName.equals("待办提醒") || group.groupName.equals("无忧消息")) {
	                    holder.newsImgTextLayout.setOnClickListener(systemNoticeClickListener);
	                }
	            } else {
	                holder.newsImgTextLayout.setOnClickListener(new NewsClickListener(this, attachment, messageItem));
	            }
	        }
	    }
	}

		// 处理类型3（NEWS）的消息
	private void bindNewsTypeMessage(ViewHolder holder, final MessageItem messageItem, List<MsgAttach> attachments, int position) {
	    // Header card from the first attachment; attachments from the second on become inflated
	    // rows in newsItemContainer. The container is cleared first because the row may be
	    // recycled. Clicks follow the same preset-group rule as bindNewsMessage.
	    holder.newsItemContainer.removeAllViews();
	    holder.newsImgText2Layout.setVisibility(View.VISIBLE);

	    int attachsize = attachments.size();
	    MsgAttach firstAttachment = attachments.get(0);
	    try {
	        ImageUtils.ImageStatus imageStatus = ImageUtils.ImageStatus.NEWS;
	        if (ChatUtils.isPresetKeyword(group.groupName) && StrUtils.isBlankString(firstAttachment.picUrl)) {
	        	if(group.groupName.equals("待办提醒")){
	        		holder.newsImg2View.setImageResource(R.drawable.waitingmsg);
	        	}
	        	else if(group.groupName.equals("无忧消息")){
	        		holder.newsImg2View.setImageResource(R.drawable.sysmsg);
	        	}
	        } else if (!StrUtils.isBlankString(firstAttachment.picUrl)) {
	            firstAttachment.imageStatus = imageStatus;
	            ImageLoaderUtils.displayImageWithListener(
	                    firstAttachment.imageUrl, holder.newsImg2View,
	                    R.drawable.common_img_place_news, new NewsImageLoadListener(this, firstAttachment));
	        }
	    } catch (Exception ex) {
	        ex.printStackTrace();
	    }
	    holder.newsTitle2View.setText(firstAttachment.title);

	    if (ChatUtils.isPresetKeyword(group.groupName)) {
	        holder.voiceUnreadView.setVisibility(messageItem.status == 0 ? View.VISIBLE : View.INVISIBLE);
	        holder.sendTimeView.setVisibility(View.GONE);
	        holder.systemMsgView.setVisibility(View.GONE);
	        if(group.groupName.equals("待办提醒")||group.groupName.equals("无忧消息")){
	        	holder.newsItemLayout.setOnClickListener(systemNoticeClickListener);
	        }
	    } else {
	        holder.newsItemLayout.setOnClickListener(new NewsClickListener(this, firstAttachment, messageItem));
	    }

	    //multi-news layout
	    if (attachsize >= 2) {
	        // Built only for two or more attachments, so a single article shows just the header
	        // card.
	        LinearLayout layout = new LinearLayout(activity);
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.MATCH_PARENT,
	                LinearLayout.LayoutParams.WRAP_CONTENT);
	        layout.setLayoutParams(params);
	        layout.setOrientation(LinearLayout.VERTICAL);

	        int idx = 1;
	        for (MsgAttach att : attachments) {
	            // idx starts at 1, so the first attachment, already shown as the header, is
	            // skipped.
	            if (idx != 1) {
	                // Each extra row is inflated fresh on every bind; nothing is reused between
	                // binds.
	                View view = LayoutInflater.from(activity).inflate(R.layout.chatting_msg_news_item, null);

	                ImageView pic = (ImageView) view.findViewById(R.id.msg_news_item_img);
	                TextView title = (TextView) view.findViewById(R.id.msg_news_item_con);
	                TextView time = (TextView) view.findViewById(R.id.msg_news_item_datetime);
	                try {
	                    ImageUtils.ImageStatus news = ImageUtils.ImageStatus.NEWSITEM;
	                    if (ChatUtils.isPresetKeyword(group.groupName) && StrUtils.isBlankString(att.picUrl)) {
	                    	if(group.groupName.equals("待办提醒")){
	                    		pic.setImageResource(R.drawable.waitingmsg);
	                    	}
	                    	else if(group.groupName.equals("无忧消息")){
	                    		pic.setImageResource(R.drawable.sysmsg);
	                    	}
	                    } else if (!StrUtils.isBlankString(att.picUrl)) {
	                        att.imageStatus = news;
	                        ImageLoaderUtils.displayImage(
	                                att.imageUrl, pic,
	                                R.drawable.common_img_place_pic);
	                    }
	                } catch (Exception ex) {
	                    ex.printStackTrace();
	                }
	                // A decode failure leaves the title blank and skips the tags, so that row
	                // carries no attachment data for its click listener.
	                try {
	                    title.setText(MsgDecoder.decodeContent(att.name));
	                    MsgDecoder.MsgAttachment msgAttach = MsgDecoder.parseAttachment(att.name);
	                    view.setTag(R.id.attchs, att);
	                    view.setTag(view.getId() + 1, messageItem);
	                    view.setTag(R.id.msgAttchs, msgAttach);
	                } catch (WeiboException e) {
	                    e.printStackTrace();
	                }

	                if (ChatUtils.isPresetKeyword(group.groupName)) {
	                    holder.voiceUnreadView.setVisibility(messageItem.status == 0 ? View.VISIBLE : View.INVISIBLE);
	                    holder.sendTimeView.setVisibility(View.GONE);
	                    holder.systemMsgView.setVisibility(View.GONE);
	                    if(group.groupName.equals("待办提醒")||group.groupName.equals("无忧消息")){
	                    	view.setOnClickListener(systemNoticeClickListener);
	                    }
	                } else {
	                    view.setOnClickListener(new NewsClickListener(this, att, messageItem));
	                }
	                if (this.longClickEnabled) {
	                    view.setOnLongClickListener(msgLongClickListener);
	                }
	                view.setTag(messageItem.msgId);
	                layout.addView(view);
	            }
	            idx++;
	        }
	        holder.newsItemContainer.addView(layout);
	    }
	}

	// picks the title icon of a message sent by one of the two service accounts
	private int getTitleIcon(String title, String fromUserId) {
		// For each of the two sender ids the title is tested against a fixed keyword list in order
		// and the first match wins, so a title holding two keywords gets the icon of the earlier
		// check. Any other sender, or a title with no match, gets the finish icon.
		int successIcon = R.drawable.zwy_message_b_success;
		if ("XT-62ae3f20-6543-46c1-944d-32b962ce90f0".equals(fromUserId)) {
			if (title.contains("待付款订单")) {
				return R.drawable.zwy_message_a_wait_pay;
			}
			if (title.contains("服务引导")) {
				return R.drawable.zwy_message_a_service_guide;
			}
			if (title.contains("上门预约")) {
				return R.drawable.zwy_message_a_booking;
			}
			if (title.contains("上传票据")) {
				return R.drawable.zwy_message_a_upload_receipt;
			}
			if (title.contains("退回票据")) {
				return R.drawable.zwy_message_a_back_receipt;
			}
			if (title.contains("确认税金")) {
				return R.drawable.zwy_message_a_confirm_tax;
			}
			if (title.contains("服务完成确认")) {
				return R.drawable.zwy_message_a_service_finish;
			}
			if (title.contains("服务完成超期")) {
				return R.drawable.zwy_message_a_service_timeout;
			}
		} else if ("XT-c51b22ce-6c36-45a9-9667-2c3500eb93dc".equals(fromUserId)) {
			if (title.contains("系统公告")) {
				return R.drawable.zwy_message_b_sys_notice;
			}
			if (title.contains("注册成功") || title.contains("付款成功")) {
				return successIcon;
			}
			if (title.contains("派工完成")) {
				return R.drawable.zwy_message_b_finish;
			}
			if (title.contains("收单完成")) {
				return R.drawable.zwy_message_b_finish;
			}
			if (title.contains("退回票据")) {
				return R.drawable.zwy_message_b_back_receipt;
			}
			if (title.contains("报税完成")) {
				return R.drawable.zwy_message_b_finish;
			}
			if (title.contains("服务完结")) {
				return R.drawable.zwy_message_b_finish;
			}
			if (title.contains("收到资料")) {
				return R.drawable.zwy_message_b_getfile;
			}
			if (title.contains("服务到期")) {
				return R.drawable.zwy_message_b_service_deadline;
			}
			if (title.contains("售后")) {
				return R.drawable.zwy_message_b_redraw;
			}
		}
		return R.drawable.zwy_message_b_finish;
	}

	// Shares one message through a ShareOtherDialog created once and reused. Text mode is switched
	// on for msgType 2 and off for msgType 6; other types keep whatever mode the last call left.
	// Nothing is shown when ShareInfo cannot build content from the message.
	void showShareDialog(MessageItem messageItem, ChatGroup chatGroup) {
		if (messageItem != null) {
			if (shareOtherDialog == null) {
				shareOtherDialog = new ShareOtherDialog(activity);
				shareOtherDialog.setChatMode(true);
			}
			ShareInfo mediaMsg = ShareInfo.getMediaMsgFromRecMsg(messageItem, chatGroup);
			if (messageItem.msgType == 2) {
				shareOtherDialog.setTextMode(true);
			} else if (messageItem.msgType == 6) {
				shareOtherDialog.setTextMode(false);
			}
			shareOtherDialog.setLinkMode(false);
			if (messageItem.ifOnlyShareToStatus()) {
				shareOtherDialog.setOnlyShareToStatus();
			}
			if (mediaMsg != null) {
				shareOtherDialog.showShareContent(mediaMsg);
			}
		}
	}

	// the send time is shown when messages are a minute or more apart
	private boolean needShowTime(int position) {
		// Position 0 is always shown and cached. For later rows the cached decision is reused,
		// except for the last row, whose cache entry is removed first so it is recomputed against
		// its neighbour. An unparsable sendTime shows the time and is not cached.
		boolean show;
		if (position < 0) {
			show = true;
		} else if (position == 0) {
			MessageItem item = messages.get(position);
			showTimeMap.put(item.msgId, true);
			show = true;
		} else {
			MessageItem previous = messages.get(position - 1);
			MessageItem current = messages.get(position);
			// position > size - 2 holds only for the last index: with 5 messages, only position 4.
			if (position > messages.size() - 2) {
				showTimeMap.remove(current.msgId);
			}
			if (showTimeMap.containsKey(current.msgId)) {
				show = showTimeMap.get(current.msgId).booleanValue();
			} else {
				try {
					Date previousTime = simpleDateFormat.parse(previous.sendTime);
					// Whole seconds between the two sendTimes: 59 seconds apart hides the time, 60
					// seconds apart shows it.
					if ((simpleDateFormat.parse(current.sendTime).getTime() - previousTime.getTime()) / 1000L < 60L) {
						show = false;
					} else {
						show = true;
					}
					showTimeMap.put(current.msgId, show);
				} catch (Exception e) {
					show = true;
				}
			}
		}
		return show;
	}

	// Bottom sheet with share, share-to and cancel; ShareOptionCallback gets the same label list
	// and the message.
	void showShareMenu(MessageItem messageItem) {
		if (bottomListDialog == null) {
			bottomListDialog = new BottomListDialog(activity);
		}
		ArrayList<String> list = new ArrayList<String>();
		list.add(TEXT_SHARE);
		list.add(TEXT_SHARE_TO);
		list.add(TEXT_CANCEL);
		bottomListDialog.showTexts(list, new ShareOptionCallback(this, list, messageItem));
	}

	// "分享" in the share menu: shares the message to the colleagues' feed.
	final void showMessageDetail(MessageItem messageItem) {
		if (messageItem != null) {
			ActivityNavigator.shareMessage(activity, messageItem, messageItem.content, group);
		}
	}

	// Opens task creation seeded with the message and its content.
	final void convertToTask(MessageItem messageItem) {
		if (messageItem != null) {
			ActivityNavigator.toCreateTask(activity, messageItem, messageItem.content, group);
		}
	}

	// Reports a document message as handled for this thread; the file id comes from the first
	// attachment's picUrl, so the message must have at least one attachment, otherwise get(0)
	// throws. The result goes to MarkDocResponseListener.
	final void markDocMessage(MessageItem messageItem) {
		MarkDocMessageRequest request = new MarkDocMessageRequest();
		request.networkId = UserPrefs.getNetworkId();
		request.messageId = messageItem.msgId;
		request.threadId = groupId;
		request.fileId = messageItem.param.get(0).picUrl;
		request.userId = UserPrefs.getWbUserId();
		RequestHelper.executeInBackground(request, new VoidResponse(), new MarkDocResponseListener(this));
	}

	// Logs the favourite event, then runs the favourite request for the file through TaskRunner
	// with FavoriteCallback3, keyed by the file id.
	final void favoriteFile(String fileId) throws JSONException {
		EventReporter.reportEvent(activity, "dialog_filelpfavor");
		DocumentQuery query = new DocumentQuery(EnvironmentConfig.docHost,
				"/docrest/doc/user/stowfile");
		query.setFileID(fileId);
		query.setNetworkId(UserPrefs.getNetworkId());
		TaskRunner.execute(fileId, new FavoriteCallback3(this, query));
	}

	public void setDataChangeListener(DataChangeListener dataListener) {
		this.dataListener = dataListener;
	}

	// Adds a batch, optionally counting it as history. A new msgId is appended. A msgId already
	// present replaces its old item with the new object, which goes to the end until the next
	// sort. Only new ids trigger notifyDataSetChanged, so a batch that only replaces items is not
	// re-sorted or refreshed here.
	public void addMessages(List<MessageItem> list, boolean countAsHistory, int count) {
		if (list != null) {
			if (countAsHistory) {
				// count is added as given, independent of how many items the list holds or how
				// many were new.
				historyOffset += count;
			}
			boolean changed = false;
			for (MessageItem item : list) {
				if (messageIds.add(item.msgId)) {
					messages.add(item);
					changed = true;
					continue;
				}
				MessageItem old = findMessage(item.msgId);
				if (old != null) {
					messages.remove(old);
					messages.add(item);
				}
			}
			if (changed) {
				notifyDataSetChanged();
			}
		}
	}

	public List<MessageItem> getMessages() {
		return messages;
	}

	// Adopts the given list as the adapter's own list and rebuilds the id set from it; later
	// changes through this adapter affect that list object, and duplicates in it are kept.
	public void replaceMessages(List<MessageItem> messages) {
		this.messages = messages;
		messageIds.clear();
		for (MessageItem item : messages) {
			messageIds.add(item.msgId);
		}
		notifyDataSetChanged();
	}

	public int getHistoryOffset() {
		return historyOffset;
	}

	// Reloads the per-message unread counts for the current groupId, replacing the old map
	// contents.
	public void loadUnreadCounts() {
		unreadCounts.clear();
		unreadCounts.putAll(MsgUnreadCacheItem.queryMsgUnreadByGroupId(groupId));
	}

	public void clearMessages() {
		messages.clear();
		messageIds.clear();
		notifyDataSetChanged();
	}

	// The message at the end the current ordering treats as newest: the list's last element when
	// newestFirst is true, otherwise its first; null when empty.
	public MessageItem getLastMessage() {
		int size = messages.size();
		MessageItem item;
		if (size > 0) {
			if (newestFirst) {
				item = messages.get(size - 1);
			} else {
				item = messages.get(0);
			}
		} else {
			item = null;
		}
		return item;
	}

	// Registration pairs with unregisterSensor; both use sensorManager, which only the first
	// constructor sets.
	public void unregisterSensor() {
		sensorManager.unregisterListener(proximityListener);
	}

	public void registerSensor() {
		sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	// Status 0 becomes 1 on every message. super.notifyDataSetChanged is called directly, so the
	// list is not re-sorted and dataListener is not told.
	public void markAllRead() {
		for (MessageItem item : messages) {
			if (item.status == 0) {
				item.status = 1;
			}
		}
		super.notifyDataSetChanged();
	}

	public void setMessageSender(ChatActivity.MessageSender chatCallback) {
		this.chatCallback = chatCallback;
	}

	// Walks the batch from its end and inserts each new message at index 0, so the batch keeps its
	// order at the top: prepending A, B, C to X gives A, B, C, X. Duplicates are skipped. Returns
	// the number added and refreshes without re-sorting or telling dataListener.
	public int prependMessages(List<MessageItem> list) {
		int added = 0;
		for (int i = list.size() - 1; i >= 0; i--) {
			MessageItem item = list.get(i);
			if (messageIds.add(item.msgId)) {
				added++;
				messages.add(0, item);
			}
		}
		if (added > 0) {
			super.notifyDataSetChanged();
		}
		return added;
	}

	// Appends the new messages of the batch in order, skipping duplicates, and returns how many
	// were added; the refresh skips the sort and dataListener, like prependMessages.
	public int appendMessages(List<MessageItem> list) {
		int added = 0;
		for (int i = 0; i < list.size(); i++) {
			MessageItem item = list.get(i);
			if (messageIds.add(item.msgId)) {
				added++;
				messages.add(item);
			}
		}
		if (added > 0) {
			super.notifyDataSetChanged();
		}
		return added;
	}

	// Empties the adapter, then adds the list in order keeping only the first message of each
	// msgId, and re-sorts and refreshes.
	public void setMessages(List<MessageItem> list) {
		messages.clear();
		messageIds.clear();
		for (MessageItem item : list) {
			if (messageIds.add(item.msgId)) {
				messages.add(item);
			}
		}
		notifyDataSetChanged();
	}

	// Only acts when oldItem's id is tracked. If the new id is not yet tracked, newItem's data is
	// copied into the old object, which keeps its place in the list; if it is, the new message is
	// already listed and the old one is removed. Either way the list is re-sorted and refreshed.
	public void replaceMessage(MessageItem oldItem, MessageItem newItem) {
		if (messageIds.remove(oldItem.msgId)) {
			if (messageIds.add(newItem.msgId)) {
				oldItem.copy(newItem);
			} else {
				messages.remove(oldItem);
			}
			notifyDataSetChanged();
		}
	}

	// Same id handling as replaceMessage without any refresh; the caller must notify later to
	// update the rows.
	public void replaceMessageSilently(MessageItem oldItem, MessageItem newItem) {
		if (messageIds.remove(oldItem.msgId)) {
			if (messageIds.add(newItem.msgId)) {
				oldItem.copy(newItem);
			} else {
				messages.remove(oldItem);
			}
		}
	}

	public void setInputEditText(EditText inputEditText) {
		this.inputEditText = inputEditText;
	}

	public void setShowSetNameLayout(boolean showSetNameLayout) {
		this.showSetNameLayout = showSetNameLayout;
	}

	// Takes effect at the next notifyDataSetChanged, which re-sorts the list.
	public void setNewestFirst(boolean newestFirst) {
		this.newestFirst = newestFirst;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable across inserts or re-sorts.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return getMessageType(messages.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Binds one row. The holder is created on first inflation, then every optional view is
		// hidden or reset because recycled rows keep the previous message's state. After the
		// type-specific binding, send status, voice state and avatar are applied, and in search
		// screens the click listeners are replaced.
		MessageItem messageItem = messages.get(position);
		// A message with notify text still at notifyStatus 0 is marked 1 in the message cache on a
		// background thread when it is first drawn.
		if (!StrUtils.isBlankString(messageItem.notifyDesc) && messageItem.notifyStatus == 0) {
			MsgCacheItem.updateNotifyStatusInThread(messageItem.msgId, 1);
		}
		ViewHolder holder;
		if (convertView == null) {
			View itemView;
			// The view type picks the right or left layout; a recycled convertView is already the
			// matching layout because getItemViewType separates the two.
			if (getItemViewType(position) == TYPE_SELF) {
				itemView = mInflater.inflate(R.layout.fag_xt_chatting_item_msg_text_right, null);
			} else {
				itemView = mInflater.inflate(R.layout.fag_xt_chatting_item_msg_text_left, null);
			}
			holder = new ViewHolder();
			holder.sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendtime);
			holder.systemMsgView = (TextView) itemView.findViewById(R.id.tv_systemmsg);
			holder.setNameLayout = itemView.findViewById(R.id.layout_setname);
			holder.unreadTipsLayout = itemView.findViewById(R.id.layout_tips_unread);
			holder.chatLayout = itemView.findViewById(R.id.chatlayout);
			holder.contentLayout = itemView.findViewById(R.id.layout_chatcontent);
			holder.shareAppLayout = itemView.findViewById(R.id.chatcontent_share_app);
			holder.shareImageLayout = itemView.findViewById(R.id.chatcontent_share_image);
			holder.textContentView = (TextView) itemView.findViewById(R.id.chatcontent_text);
			holder.fromSoftwareView = (TextView) itemView.findViewById(R.id.from_what_software_text);
			holder.voiceLayout = itemView.findViewById(R.id.chatcontent_voice);
			holder.voiceSecondsView = (TextView) itemView.findViewById(R.id.chatcontent_voice_seconds);
			holder.voicePicView = (ImageView) itemView.findViewById(R.id.chatcontent_voice_pic);
			holder.userNameView = (TextView) itemView.findViewById(R.id.tv_username);
			holder.userNameView.setVisibility(View.GONE);
			holder.photoView = (ImageView) itemView.findViewById(R.id.photo);
			holder.voiceUnreadView = (ImageView) itemView.findViewById(R.id.voice_unread);
			holder.loadingView = (ImageView) itemView.findViewById(R.id.loading);
			holder.resendButton = (Button) itemView.findViewById(R.id.resendBtn);
			holder.contentImageView = (ImageView) itemView.findViewById(R.id.chatcontent_image);
			holder.personAvailableView = (ImageView) itemView.findViewById(R.id.person_available);
			holder.personDeletedView = itemView.findViewById(R.id.person_deleted);
			holder.textLinkLayout = itemView.findViewById(R.id.textlinklayout);
			holder.textLinkTitleView = (TextView) itemView.findViewById(R.id.chatcontent_textlink_title);
			holder.textLinkTextView = (TextView) itemView.findViewById(R.id.chatcontent_textlink_text);
			holder.textLink1View = (TextView) itemView.findViewById(R.id.chatcontent_textlink_link1);
			holder.textLink2View = (TextView) itemView.findViewById(R.id.chatcontent_textlink_link2);
			holder.textLinkDivider = itemView.findViewById(R.id.chatcontent_textlink_divider);
			holder.newsImgTextLayout = itemView.findViewById(R.id.news_img_text);
			holder.newsImgText2Layout = itemView.findViewById(R.id.news_img_text2);
			holder.newsItemContainer = (LinearLayout) itemView.findViewById(R.id.news_item_add);
			holder.newsItemLayout = itemView.findViewById(R.id.news_item);
			holder.newsTitleView = (TextView) itemView.findViewById(R.id.news_title);
			holder.newsDateView = (TextView) itemView.findViewById(R.id.news_datetime);
			holder.newsTimeView = (TextView) itemView.findViewById(R.id.news_datetime_time);
			holder.newsContentView = (TextView) itemView.findViewById(R.id.news_content);
			holder.newsImg1View = (ImageView) itemView.findViewById(R.id.news_img1);
			holder.newsImg2View = (ImageView) itemView.findViewById(R.id.news_img2);
			holder.newsTitle2View = (TextView) itemView.findViewById(R.id.news_title2);
			holder.todoItemView = itemView.findViewById(R.id.xtchating_item_msg_todo);
			holder.shareTitleView = (TextView) itemView.findViewById(R.id.share_title);
			holder.shareContentView = (TextView) itemView.findViewById(R.id.share_content);
			holder.shareAppImageView = (ImageView) itemView.findViewById(R.id.share_app_img);
			holder.shareFileLayout = (LinearLayout) itemView.findViewById(R.id.layout_sharefile);
			holder.fileNameView = (TextView) itemView.findViewById(R.id.fileName);
			holder.fileSizeView = (TextView) itemView.findViewById(R.id.fileSize);
			holder.fileIconView = (ImageView) itemView.findViewById(R.id.fileIcon);
			holder.newsButtonLayout = itemView.findViewById(R.id.newsBtnLayout);
			holder.newsAllButtonLayout = (LinearLayout) itemView.findViewById(R.id.newsAllBtnLayout);
			holder.importantImageView = (ImageView) itemView.findViewById(R.id.img_important);
			holder.unreadNewsView = (ImageView) itemView.findViewById(R.id.iv_unread_news);
			holder.unreadTipsTextView = (TextView) itemView.findViewById(R.id.chatcontent_unread_tips);
			holder.unreadTextView = (TextView) itemView.findViewById(R.id.chatcontent_unread);
			holder.titleImageView = (ImageView) itemView.findViewById(R.id.zwy_title_img);
			holder.nextImageView = (ImageView) itemView.findViewById(R.id.zwy_iv_next);
			itemView.setTag(holder);
			convertView = itemView;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.messageId = messageItem.msgId;
		// Registers this holder as the current row of the message, the lookup VoicePlayListener
		// relies on.
		holderMap.put(messageItem.msgId, holder);
		try {
			// sendTime is re-parsed and shown in the friendly chat format; on failure the raw
			// string is shown.
			Date date = simpleDateFormat.parse(messageItem.sendTime);
			String sendTime = chatTimeFormat.format(date);
			holder.sendTimeView.setText(sendTime.trim());
		} catch (Exception e) {
			holder.sendTimeView.setText(messageItem.sendTime);
		}
		if (needShowTime(position)) {
			holder.sendTimeView.setVisibility(View.VISIBLE);
		} else {
			holder.sendTimeView.setVisibility(View.GONE);
		}
		// The click listener is cleared here because only some message types set one below, and a
		// recycled row could otherwise keep another message's action.
		holder.contentLayout.setOnClickListener(null);
		if (longClickEnabled) {
			holder.contentLayout.setOnLongClickListener(msgLongClickListener);
		}
		holder.contentLayout.setTag(messageItem.msgId);
		holder.voiceUnreadView.setVisibility(View.GONE);
		holder.loadingView.setVisibility(View.GONE);
		holder.resendButton.setVisibility(View.GONE);
		holder.systemMsgView.setVisibility(View.GONE);
		holder.setNameLayout.setVisibility(View.GONE);
		holder.unreadTipsLayout.setVisibility(View.GONE);
		holder.chatLayout.setVisibility(View.VISIBLE);
		holder.userNameView.setVisibility(View.GONE);
		holder.personDeletedView.setVisibility(View.GONE);
		holder.fromSoftwareView.setVisibility(View.GONE);
		holder.shareAppLayout.setVisibility(View.GONE);
		holder.shareImageLayout.setVisibility(View.GONE);
		holder.newsImgTextLayout.setVisibility(View.GONE);
		holder.newsImgText2Layout.setVisibility(View.GONE);
		if (longClickEnabled) {
			holder.newsImgTextLayout.setOnLongClickListener(msgLongClickListener);
		}
		holder.newsImgTextLayout.setTag(messageItem.msgId);
		if (longClickEnabled) {
			holder.newsImgText2Layout.setOnLongClickListener(msgLongClickListener);
		}
		holder.newsImgText2Layout.setTag(messageItem.msgId);
		if (longClickEnabled) {
			holder.newsItemLayout.setOnLongClickListener(msgLongClickListener);
		}
		holder.newsItemLayout.setTag(messageItem.msgId);
		holder.todoItemView.setVisibility(View.GONE);
		holder.textContentView.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.voiceSecondsView.setText("");
		holder.voiceSecondsView.setVisibility(View.GONE);
		holder.contentImageView.setVisibility(View.GONE);
		holder.shareFileLayout.setVisibility(View.GONE);
		if (holder.textLinkLayout != null) {
			holder.textLinkLayout.setVisibility(View.GONE);
		}
		if (longClickEnabled) {
			holder.textLinkLayout.setOnLongClickListener(msgLongClickListener);
		}
		holder.textLinkLayout.setTag(messageItem.msgId);
		holder.newsButtonLayout.setVisibility(View.GONE);
		holder.importantImageView.setVisibility(View.GONE);
		holder.unreadNewsView.setVisibility(View.GONE);
		if (holder.unreadTipsTextView != null) {
			holder.unreadTipsTextView.setVisibility(View.GONE);
		}
		if (holder.unreadTextView != null) {
			holder.unreadTextView.setVisibility(View.GONE);
		}
		if (messageItem.direction == 1) {
			holder.contentLayout.setBackgroundResource(R.drawable.selector_message_bg_speak_right);
		} else {
			holder.contentLayout.setBackgroundResource(R.drawable.selector_message_bg_speak_left);
		}
		bindUnreadTip(holder, position);
		switch (messageItem.msgType) {
			// msgType 0 and 1 are system notices: the chat bubble is hidden and the content shown
			// in the centre text view. The set-name link appears only on the first row and only
			// when showSetNameLayout is on.
			case 0:
			case 1: {
				String content = messageItem.content;
				holder.textContentView.setVisibility(View.VISIBLE);
				holder.textContentView.setText(content);
				holder.systemMsgView.setVisibility(View.VISIBLE);
				if (showSetNameLayout && position == 0) {
					holder.setNameLayout.setVisibility(View.VISIBLE);
					holder.setNameLayout.setOnClickListener(new SetNameClickListener(this));
				} else {
					holder.setNameLayout.setVisibility(View.GONE);
				}
				holder.chatLayout.setVisibility(View.GONE);
				break;
			}
			case 2:
				bindTextMessage(convertView, holder, messageItem, position);
				break;
			case 3: {
				// msgLen is shown in seconds with a double-quote mark after it.
				String seconds = messageItem.msgLen + "\"";
				holder.voiceLayout.setVisibility(View.VISIBLE);
				holder.voiceSecondsView.setVisibility(View.VISIBLE);
				holder.voiceSecondsView.setText(seconds);
				// the bubble widens with the voice length, but never below the minimum width
				int voiceWidth = maxVoiceWidth * (122 - messageItem.msgLen) * messageItem.msgLen / 3660;
				int bubbleWidth = voiceWidth < minVoiceWidth ? minVoiceWidth : voiceWidth;
				holder.voiceSecondsView.setWidth(bubbleWidth);
				if (messageItem.direction == 1) {
					holder.voicePicView.setBackgroundResource(R.drawable.message_voice_play_right_3);
				} else {
					holder.voicePicView.setBackgroundResource(R.drawable.message_voice_play_left_3);
				}
				break;
			}
			case 4: {
				if (messageItem.direction == 1) {
					holder.contentLayout.setBackgroundResource(R.drawable.selector_message_bg_picture_right);
				} else {
					holder.contentLayout.setBackgroundResource(R.drawable.selector_message_bg_picture_left);
				}
				// Image message. Any status other than 3 or 5 is forced to 1 and the image comes
				// from the compressed-image url with tap to open; status 3 and 5 use the local
				// original file instead.
				pendingImageMsgId = messageItem.msgId;
				holder.contentImageView.setVisibility(View.VISIBLE);
				holder.shareImageLayout.setVisibility(View.VISIBLE);
				holder.shareImageLayout.setBackgroundDrawable(null);
				List<MsgAttach> attachments = messageItem.param;
				if (attachments != null && attachments.size() > 0) {
					MsgAttach att = attachments.get(0);
					if (!StrUtils.isBlankString(att.name)) {
						holder.fromSoftwareView.setVisibility(View.VISIBLE);
						holder.fromSoftwareView.setText("来自 : " + att.name);
					}
				} else {
					holder.shareImageLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.share_lay_bg_padding));
				}
				ImageController.ImageMeta request = new ImageController.ImageMeta();
				request.msgId = messageItem.msgId;
				request.isGif = messageItem.isGif;
				// bgType "1" draws the image without bubble background and leaves the requested
				// size unset; otherwise the thumbnail size is requested.
				if ("1".equalsIgnoreCase(messageItem.bgType)) {
					holder.contentLayout.setBackgroundColor(Color.TRANSPARENT);
				} else {
					request.width = ImageController.THUMB_SIZE.x;
					request.height = ImageController.THUMB_SIZE.y;
				}
				String imageUrl;
				if (messageItem.status != 3 && messageItem.status != 5) {
					messageItem.status = 1;
					imageUrl = ImageCompressor.getImageUrl(request);
					holder.contentLayout.setOnClickListener(imageClickListener);
				} else {
					imageUrl = "file://" + messageItem.oriPath;
				}
				if (imageUrl != null) {
					holder.contentImageView.setTag(imageUrl);
					// The url is also tagged on the image view and passed to the hosting chat or
					// search screen, which binds it as well.
					if (activity instanceof ChatActivity) {
						((ChatActivity) activity).bindImage(holder, imageUrl);
					} else if (activity instanceof SearchConversationActivity) {
						((SearchConversationActivity) activity).bindImage(holder, imageUrl);
					}
				}
				// The loading spinner stays on for every status except 5 until ImageLoadCallback
				// reacts to the load.
				if (messageItem.status == 5) {
					holder.loadingView.setVisibility(View.GONE);
				} else {
					holder.loadingView.setVisibility(View.VISIBLE);
				}
				ImageLoaderUtils.displayImageWithListener(imageUrl, holder.contentImageView,
						R.drawable.common_img_place_pic, new ImageLoadCallback(this, messageItem));
				break;
			}
			case 5: {
				// msgType 5: attachments of type "attach" are links. With at least one link and a
				// link layout, the card shows a title, the remaining content and up to two links;
				// otherwise the plain text path below runs.
				List<MsgAttach> attachList = new LinkedList<MsgAttach>();
				if (messageItem.param != null) {
					for (MsgAttach att : messageItem.param) {
						if ("attach".equals(att.type)) {
							attachList.add(att);
						}
					}
				}
				if (holder.textLinkLayout != null && attachList.size() != 0) {
					String content = messageItem.content;
					String linkTitle = "";
					// the first line of the content is the title
					if (content.indexOf("\n") > 0) {
						int length = "\n".length();
						linkTitle = content.substring(0, content.indexOf("\n"));
						if (content.indexOf("\n") + length < content.length()) {
							content = content.substring(length + content.indexOf("\n"), content.length());
						} else {
							content = "";
						}
					}
					holder.chatLayout.setVisibility(View.GONE);
					holder.textLinkLayout.setVisibility(View.VISIBLE);
					SpannableString spannableContent = EmojiUtils.toEmojiSpannable(activity, content, "\\[\\S*?\\]");
					if (TextUtils.isEmpty(linkTitle)) {
						holder.textLinkTitleView.setVisibility(View.GONE);
					} else {
						holder.textLinkTitleView.setVisibility(View.VISIBLE);
						holder.textLinkTitleView.setText(linkTitle);
					}
					holder.textLinkTextView.setText(spannableContent);
					// One link goes to the second link view with the first one and the divider
					// hidden; with two or more, the first two are shown and any others are
					// ignored. Each link view carries the link value, the appid under its id, and
					// the message under id + 1.
					if (attachList.size() == 1) {
						holder.textLink1View.setVisibility(View.GONE);
						holder.textLinkDivider.setVisibility(View.GONE);
						holder.textLink2View.setVisibility(View.VISIBLE);
						holder.textLink2View.setText(attachList.get(0).name);
						holder.textLink2View.setTag(attachList.get(0).value);
						holder.textLink2View.setTag(holder.textLink2View.getId(), attachList.get(0).appid);
						holder.textLink2View.setTag(holder.textLink2View.getId() + 1, messageItem);
					} else {
						holder.textLink1View.setVisibility(View.VISIBLE);
						holder.textLinkDivider.setVisibility(View.VISIBLE);
						holder.textLink1View.setText(attachList.get(0).name);
						holder.textLink1View.setTag(attachList.get(0).value);
						holder.textLink1View.setTag(holder.textLink1View.getId(), attachList.get(0).appid);
						holder.textLink1View.setTag(holder.textLink1View.getId() + 1, messageItem);
						holder.textLink2View.setVisibility(View.VISIBLE);
						holder.textLink2View.setText(attachList.get(1).name);
						holder.textLink2View.setTag(attachList.get(1).value);
						holder.textLink2View.setTag(holder.textLink2View.getId(), attachList.get(1).appid);
						holder.textLink2View.setTag(holder.textLink2View.getId() + 1, messageItem);
					}
					// The link click and long-click listeners are both set only when long clicks
					// are enabled, so in search screens the links have no handlers from here.
					if (longClickEnabled) {
						holder.textLink1View.setOnClickListener(textLinkClickListener);
						holder.textLink2View.setOnClickListener(textLinkClickListener);
						holder.textLink1View.setOnLongClickListener(msgLongClickListener);
						holder.textLink2View.setOnLongClickListener(msgLongClickListener);
					}
					break;
				}
				String content = messageItem.content;
				holder.textContentView.setVisibility(View.VISIBLE);
				SpannableString spannableContent = EmojiUtils.toEmojiSpannable(activity, content, "\\[\\S*?\\]");
				holder.textContentView.setText(spannableContent);
				break;
			}
			case 6:
				bindNewsMessage(convertView, holder, messageItem, position);
				break;
			// msgType 7 is a shared app card built from the first attachment, opened through
			// LinkClickListener2; with no attachments the row shows nothing but the empty bubble.
			case 7: {
				List<MsgAttach> attachments = messageItem.param;
				if (attachments != null && attachments.size() > 0) {
					holder.shareAppLayout.setVisibility(View.VISIBLE);
					if (messageItem.direction == 1) {
						holder.contentLayout.setBackgroundResource(R.drawable.selector_message_bg_picture_right);
					} else {
						holder.contentLayout.setBackgroundResource(R.drawable.selector_message_bg_picture_left);
					}
					MsgAttach att = attachments.get(0);
					holder.shareTitleView.setText(att.title);
					holder.shareContentView.setText(att.value);
					if (!StrUtils.isBlankString(att.name)) {
						holder.fromSoftwareView.setVisibility(View.VISIBLE);
						holder.fromSoftwareView.setText("来自 : " + att.name);
					}
					holder.contentLayout.setOnClickListener(new LinkClickListener2(this, att, messageItem));
					holder.shareAppImageView.setVisibility(View.VISIBLE);
					ImageLoaderUtils.displayImage(att.picUrl, holder.shareAppImageView, R.drawable.common_img_place_pic);
					bindGroupUnread(holder, messageItem);
				}
				break;
			}
			case 8: {
				List<MsgAttach> attachments = messageItem.param;
				// msgType 8 is a file message. A first attachment with an image extension is drawn
				// as a picture; otherwise a file card with name, formatted size and type icon
				// opens through FileClickListener, and without attachments the content is shown as
				// text.
				if (attachments != null && attachments.size() != 0
						&& ImageUtils.isImageExtension(attachments.get(0).type)) {
					bindPictureMessage(messageItem, position, holder, attachments);
					break;
				}
				if (attachments != null && attachments.size() != 0) {
					if (longClickEnabled) {
						holder.shareFileLayout.setOnLongClickListener(msgLongClickListener);
					}
					holder.fileNameView.setText(attachments.get(0).name);
					if (activity instanceof SearchConversationInputActivity) {
						CommonUtils.highlightKeywords(activity, holder.fileNameView, null,
								((SearchConversationInputActivity) activity).getKeyWord());
					}
					holder.fileSizeView.setText(StrUtils.formatFileSize(attachments.get(0).value));
					holder.fileIconView.setImageResource(ImageUtils.getFileIconRes(attachments.get(0).type, false,
							attachments.get(0).isEncrypted));
					pendingFileMsgId = messageItem.msgId;
					holder.shareFileLayout.setTag(messageItem.msgId);
					holder.shareFileLayout.setOnClickListener(new FileClickListener(this, attachments, messageItem));
					if ("10204".equals(messageItem.fromClientId) && getMessageType(messageItem) == TYPE_OTHER) {
						holder.importantImageView.setImageResource(R.drawable.message_tip_frompc);
						holder.importantImageView.setVisibility(View.VISIBLE);
						holder.fromSoftwareView.setVisibility(View.VISIBLE);
						holder.fromSoftwareView.setText(R.string.message_from_pc);
					}
					holder.shareFileLayout.setVisibility(View.VISIBLE);
					break;
				}
				holder.textContentView.setVisibility(View.VISIBLE);
				SpannableString spannableContent = EmojiUtils.toEmojiSpannable(activity, messageItem.content, "\\[\\S*?\\]");
				holder.textContentView.setText(spannableContent);
				break;
			}
			// msgType 10 is always drawn as a picture from its attachments.
			case 10:
				bindPictureMessage(messageItem, position, holder, messageItem.param);
				break;
			default:
				bindTextMessage(convertView, holder, messageItem, position);
				break;
		}
		// For non-system rows: status 2 and 3 show the spinner, status 5 shows the resend button,
		// which only gets an action when the message was sent by the current user.
		if (messageItem.msgType != 0 && messageItem.msgType != 1) {
			if (messageItem.status != 2 && messageItem.status != 3) {
				if (messageItem.status == 5) {
					holder.resendButton.setVisibility(View.VISIBLE);
					if (CurrentUser.get().isCurrentMe(messageItem.fromUserId)) {
						holder.resendButton.setOnClickListener(new ResendClickListener(activity, messageItem, holder));
					} else {
						holder.resendButton.setOnClickListener(null);
					}
				}
			} else {
				holder.loadingView.setVisibility(View.VISIBLE);
			}
			// Voice rows show the unread dot for received messages with status 0; INVISIBLE rather
			// than GONE for other statuses keeps the layout from shifting.
			if (messageItem.msgType == 3) {
				if (!CurrentUser.get().isCurrentMe(messageItem.fromUserId)) {
					holder.voiceUnreadView.setVisibility(messageItem.status == 0 ? View.VISIBLE : View.INVISIBLE);
				}
				holder.contentLayout.setOnClickListener(voicePlayListener);
				// Status 4 is what VoicePlayListener.onPlaying sets. A row rebound during playback
				// restarts the animation.
				if (messageItem.status == 4) {
					if (messageItem.direction == 1) {
						holder.voicePicView.setBackgroundResource(R.drawable.animation_voice_play_right);
					} else {
						holder.voicePicView.setBackgroundResource(R.drawable.animation_voice_play_left);
					}
					((AnimationDrawable) holder.voicePicView.getBackground()).start();
				}
			}
			// News rows (msgType 6) get no avatar. The current user uses their own photo at spec
			// 180, the fixed system sender uses its cached person, and anyone else uses the cached
			// person or defaultPhotoUrl.
			if (messageItem.msgType != 6) {
				if (CurrentUser.get().isCurrentMe(messageItem.fromUserId)) {
					ImageLoaderUtils.displayPersonImage(ImageLoaderUtils.appendSpecParam(CurrentUser.get().photoUrl,
							180), holder.photoView);
				} else if ("XT-10000".equals(messageItem.fromUserId)) {
					Person person = Cache.getPersonDetail(messageItem.fromUserId);
					ImageLoaderUtils.displayPersonImage(person != null
							? ImageLoaderUtils.appendSpecParam(person.photoUrl, 180) : null, holder.photoView);
					holder.personAvailableView.setVisibility(View.GONE);
				} else {
					Person person = Cache.getPersonDetail(messageItem.fromUserId);
					String photoUrl;
					if (person != null) {
						// bit 2 of hasOpened selects the unscaled photo url
						boolean useOriginalPhoto = person.hasOpened >= 0 && (person.hasOpened >> 2 & 1) == 1;
						String sizedUrl = ImageLoaderUtils.appendSpecParam(person.photoUrl, 180);
						photoUrl = useOriginalPhoto ? person.photoUrl : sizedUrl;
					} else {
						photoUrl = defaultPhotoUrl;
					}
					ImageLoaderUtils.displayPersonImage(photoUrl, holder.photoView);
					// Sender names are shown in groupType 2, 4 and 6, and in groupType 3 only for
					// direction 1 senders whose id has neither prefix. The nickname wins over the
					// cached name, and the chosen name is also tagged on the photo under its id.
					if (this.group != null
							&& (person != null || !StrUtils.isBlankString(messageItem.nickname))) {
						if (this.group.groupType == 2) {
							holder.userNameView.setVisibility(View.VISIBLE);
							if (longClickEnabled) {
								holder.photoView.setOnLongClickListener(headLongClickListener);
							}
						} else if (this.group.groupType == 3) {
							if (messageItem.direction == 1 && !person.id.startsWith("XT-")
									&& !person.id.startsWith("EXT_")) {
								holder.userNameView.setVisibility(View.VISIBLE);
							}
						} else if (this.group.groupType == 4) {
							holder.userNameView.setVisibility(View.VISIBLE);
						} else if (this.group.groupType == 6) {
							holder.userNameView.setVisibility(View.VISIBLE);
						}
						if (StrUtils.isBlankString(messageItem.nickname)) {
							holder.userNameView.setText(person.name);
							holder.photoView.setTag(holder.photoView.getId(), person.name);
						} else {
							holder.userNameView.setText(messageItem.nickname);
							holder.photoView.setTag(holder.photoView.getId(), messageItem.nickname);
						}
					}
					if (person == null || person.hasOpened >= 0 && (person.hasOpened >> 2 & 1) == 1) {
						holder.personAvailableView.setVisibility(View.GONE);
					}
					// hasOpened -1 marks the person as deleted and shows the deleted badge.
					if (person != null && person.hasOpened == -1) {
						holder.personAvailableView.setVisibility(View.GONE);
						holder.personDeletedView.setVisibility(View.VISIBLE);
					}
				}
				holder.photoView.setTag(messageItem.fromUserId);
				holder.photoView.setOnClickListener(headClickListener);
			}
			// Whatever the branches above did, the availability badge ends up hidden for each
			// non-system row.
			if (holder.personAvailableView != null) {
				holder.personAvailableView.setVisibility(View.GONE);
			}
		} else {
			holder.systemMsgView.setText(messageItem.content);
		}
		// In the search screens, taps on the bubble and on the text go to ReplyClickListener and
		// ForwardClickListener, overriding the listeners set above.
		if (activity instanceof SearchConversationActivity || activity instanceof SearchConversationInputActivity) {
			holder.contentLayout.setOnClickListener(new ReplyClickListener(this, messageItem));
			holder.textContentView.setOnClickListener(new ForwardClickListener(this, messageItem));
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public void notifyDataSetChanged() {
		if (newestFirst) {
			Collections.sort(messages, msgComparator);
		} else {
			Collections.sort(messages, msgReverseComparator);
		}
		super.notifyDataSetChanged();
		if (dataListener != null) {
			dataListener.onDataChanged();
		}
	}

	// Fills a blank sendTime with getNextMessageTime so the new message sorts after the current
	// last one, then adds it only if its msgId is new and re-sorts. sendTime is written even when
	// the message is a duplicate and dropped.
	public void addMessage(MessageItem messageItem) {
		if (StrUtils.isBlankString(messageItem.sendTime)) {
			Date date = getNextMessageTime();
			messageItem.sendTime = simpleDateFormat.format(date);
		}
		if (messageIds.add(messageItem.msgId)) {
			messages.add(messageItem);
			notifyDataSetChanged();
		}
	}

	// Like addMessage but without sorting or refreshing; the caller must notify later.
	public void addMessageSilently(MessageItem messageItem) {
		if (StrUtils.isBlankString(messageItem.sendTime)) {
			Date date = getNextMessageTime();
			messageItem.sendTime = simpleDateFormat.format(date);
		}
		if (messageIds.add(messageItem.msgId)) {
			messages.add(messageItem);
		}
	}

	// Scans the list itself from the end, unlike findMessage, which checks the id set first.
	public boolean containsMessage(String msgId) {
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (messages.get(i).msgId.equals(msgId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The chat group's name, or null while the adapter has no group (one the store doesn't hold).
	 */
	final String groupName() {
		return group != null ? group.groupName : null;
	}

	// Reloads the group from the cache matching publicId and points the voice listener at the new
	// id so read marks are stored under it; messages and unread counts are left as they are.
	public void changeGroup(String groupId) {
		if (StrUtils.isBlankString(publicId)) {
			group = Cache.loadGroup(groupId);
		} else {
			group = PublicGroupCacheItem.loadGroup(groupId);
		}
		this.groupId = groupId;
		voicePlayListener.groupId = groupId;
	}

	public void setDefaultPhotoUrl(String defaultPhotoUrl) {
		this.defaultPhotoUrl = defaultPhotoUrl;
	}

	// The id set answers misses without a scan; a hit scans from the end, where the newest
	// additions are appended.
	public MessageItem findMessage(String msgId) {
		if (msgId != null && messageIds.contains(msgId)) {
			for (int i = messages.size() - 1; i >= 0; i--) {
				MessageItem item = messages.get(i);
				if (item.msgId.equals(msgId)) {
					return item;
				}
			}
		}
		return null;
	}

	// Drops the id, then removes the object; if that exact object is not in the list, the first
	// match by msgId from the end is removed instead. The list is re-sorted and refreshed even
	// when nothing matched.
	public void removeMessage(MessageItem messageItem) {
		if (messageItem != null) {
			if (messageIds.contains(messageItem.msgId)) {
				messageIds.remove(messageItem.msgId);
			}
			if (!messages.remove(messageItem)) {
				for (int i = messages.size() - 1; i >= 0; i--) {
					MessageItem item = messages.get(i);
					if (item != null && item.msgId.equals(messageItem.msgId)) {
						messages.remove(item);
						break;
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	public void deleteImage(MessageItem messageItem) {
		try {
			for (MsgAttach attach : messageItem.param) {}
		} catch (Exception e) {
			Logger.e("ChatMsgAdapter", "deleteImage: " + e.getMessage());
		}
	}

	// Direction 1 is the current user's side; any other value counts as the other side.
	public int getMessageType(MessageItem messageItem) {
		return messageItem.direction == 1 ? TYPE_SELF : TYPE_OTHER;
	}

	public interface MsgActionCallback {
		void onMessageAction(MessageItem messageItem);
	}

	public class ViewHolder {
		public TextView fileNameView;
		public TextView fileSizeView;
		public TextView shareTitleView;
		public TextView shareContentView;
		public ImageView fileIconView;
		public TextView sendTimeView;
		public TextView systemMsgView;
		public View setNameLayout;
		public View unreadTipsLayout;
		public View chatLayout;
		public TextView userNameView;
		public View contentLayout;
		public View shareAppLayout;
		public View shareImageLayout;
		public TextView textContentView;
		public TextView fromSoftwareView;
		public View voiceLayout;
		public TextView voiceSecondsView;
		public ImageView voicePicView;
		public ImageView photoView;
		public ImageView voiceUnreadView;
		public ImageView loadingView;
		public Button resendButton;
		public ImageView contentImageView;
		public ImageView personAvailableView;
		public View personDeletedView;
		public View textLinkLayout;
		public ImageView unreadNewsView;
		public TextView unreadTipsTextView;
		public TextView unreadTextView;
		public TextView textLinkTitleView;
		public TextView textLinkTextView;
		public TextView textLink1View;
		public TextView textLink2View;
		public View newsImgTextLayout;
		public View newsImgText2Layout;
		public View newsButtonLayout;
		public View textLinkDivider;
		public View todoItemView;
		public View newsItemLayout;
		public View newsExtraView;
		public TextView newsTitleView;
		public TextView newsDateView;
		public TextView newsTimeView;
		public TextView newsContentView;
		public TextView newsTitle2View;
		public TextView newsExtraTextView;
		public ImageView newsImg1View;
		public ImageView newsImg2View;
		public LinearLayout newsItemContainer;
		public LinearLayout newsAllButtonLayout;
		public ImageView shareAppImageView;
		public LinearLayout shareFileLayout;
		public ImageView importantImageView;
		public ImageView titleImageView;
		public ImageView nextImageView;
		/**
		 * The msgId this holder currently shows, set on each bind; listeners that keep a holder
		 * compare against it before touching the row.
		 */
		public String messageId;
	}

	// A single instance handles clicks on every voice row in the adapter and the playback
	// callbacks of the message now playing. message and holder change with each onPlayPrepare.
	class VoicePlayListener implements View.OnClickListener, VoicePlayer.VoicePlayerListener {
		/**
		 * message and holder stay null until onPlayPrepare sets them, and the playback callbacks
		 * dereference both, so onPlayPrepare has to come first.
		 */
		private MessageItem message = null;
		private ViewHolder holder = null;
		/**
		 * Whether the clicked voice message was already read (status 1) at click time; if so,
		 * playNextUnread does not continue to other messages.
		 */
		private boolean isRead = false;
		private String groupId;
		private String publicId;

		public VoicePlayListener(String publicId, String groupId) {
			this.groupId = groupId;
			this.publicId = publicId;
		}

		/**
		 * The holder may have been recycled since onPlayPrepare, so the row is touched only while it
		 * still shows this message.
		 */
		private boolean isHolderMatched() {
			return message.msgId.equals(holder.messageId);
		}

		/**
		 * Status 4 is put back to 1 and the play animation is stopped and replaced by the static
		 * icon, but only while the row still shows this message.
		 */
		private void resetVoiceIcon() {
			if (message.status == 4) {
				message.status = 1;
			}
			if (isHolderMatched()) {
				if (holder.voicePicView.getBackground() instanceof AnimationDrawable) {
					((AnimationDrawable) holder.voicePicView.getBackground()).stop();
				}
				if (message.direction == 1) {
					holder.voicePicView.setBackgroundResource(R.drawable.message_voice_play_right_3);
				} else {
					holder.voicePicView.setBackgroundResource(R.drawable.message_voice_play_left_3);
				}
			}
		}

		// after one voice message ends, continue with the nearest later unread one
		private void playNextUnread() {
			switchToSpeaker();
			VoicePlayer.clear();
			resetVoiceIcon();
			MessageItem next = null;
			// Walks from the end back to the current message; at each step next becomes the item
			// if it is an unread voice message (msgType 3, status 0), otherwise keeps its previous
			// value, so the lowest index after the current one wins. Example: current A followed
			// by text B, unread voice C and unread voice D gives next = C. When isRead is set,
			// next stays null.
			int i = messages.size() - 1;
			while (i >= 0) {
				MessageItem item = messages.get(i);
				if (item.msgId.equals(message.msgId)) {
					break;
				}
				if (isRead || item == null || item.msgType != 3 || item.status != 0) {
					item = next;
				}
				i--;
				next = item;
			}
			// With no unread voice message after it, the state manager is told playback ended.
			if (next != null && next.msgType == 3 && next.status == 0) {
				playVoice(next);
			} else {
				System.out.println("pp noresource");
				VoicePlayer.StateManager.getInstance(activity).onPlayEnd();
			}
		}

		/**
		 * With loudspeaker mode on, no A2DP or wired headset and the speaker off, playback is put
		 * back on the speaker and the music stream.
		 */
		private void switchToSpeaker() {
			AudioManager audioManager = (AudioManager) ToastUtils2.getAppContext()
					.getSystemService(Context.AUDIO_SERVICE);
			if (Cache.isLoudspeakerMode() && !audioManager.isBluetoothA2dpOn() && !audioManager.isWiredHeadsetOn()
					&& !audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(true);
				activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			}
		}

		/**
		 * Called when playback starts. With loudspeaker mode on, no headset and the speaker on,
		 * audio moves to the earpiece in call mode on the voice-call stream; in every other case
		 * the speaker and music stream are used.
		 */
		private void switchAudioRoute() {
			AudioManager audioManager = (AudioManager) ToastUtils2.getAppContext()
					.getSystemService(Context.AUDIO_SERVICE);
			if (Cache.isLoudspeakerMode() && !audioManager.isBluetoothA2dpOn() && !audioManager.isWiredHeadsetOn()
					&& audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(false);
				audioManager.setRouting(0, 1, -1);
				activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			} else {
				audioManager.setSpeakerphoneOn(true);
				activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			}
		}

		/**
		 * Plays only a message whose row is currently bound to it and whose status is not 3. A
		 * failed message (status 5) sent by the current user is not played; one received from
		 * others hides its resend button. Status 0 is reported read first, then status 1 is stored
		 * in the cache and the group notified before playback starts.
		 */
		private void playVoice(MessageItem msg) {
			ViewHolder voiceHolder = holderMap.get(msg.msgId);
			if (voiceHolder != null && voiceHolder.messageId.equals(msg.msgId) && msg.status != 3) {
				if (msg.status == 5) {
					if (CurrentUser.get().isCurrentMe(msg.fromUserId)) {
						return;
					}
					voiceHolder.resendButton.setVisibility(View.GONE);
				}
				voiceHolder.voiceUnreadView.setVisibility(View.GONE);
				if (msg.status == 0) {
					VoiceReadMarker.markRead(msg.msgId);
				}
				msg.status = 1;
				Cache.updateMessage(groupId, msg);
				Cache.notifyGroupUpdated(groupId);
				VoicePlayer.StateManager.getInstance(activity).onPlayStart();
				VoicePlayer.play(msg, this, activity);
			}
		}

		@Override
		public void onPlaying(MediaPlayer player) {
			switchAudioRoute();
			message.status = 4;
			if (isHolderMatched()) {
				if (message.direction == 1) {
					holder.voicePicView.setBackgroundResource(R.drawable.animation_voice_play_right);
				} else {
					holder.voicePicView.setBackgroundResource(R.drawable.animation_voice_play_left);
				}
				((AnimationDrawable) holder.voicePicView.getBackground()).start();
			}
		}

		@Override
		public void onDownloadStart() {
			// Status 2 shows the spinner while the voice file downloads; onDownloadEnd sets status
			// 1 and hides it.
			message.status = 2;
			if (isHolderMatched()) {
				holder.loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onDownloadEnd() {
			message.status = 1;
			if (isHolderMatched()) {
				holder.loadingView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onStop() {}

		@Override
		public String getPublicId() {
			return publicId;
		}

		@Override
		public void onPlayPrepare(MessageItem message) {
			this.message = message;
			holder = holderMap.get(message.msgId);
		}

		@Override
		public void onCancel() {
			switchToSpeaker();
			VoicePlayer.clear();
			resetVoiceIcon();
		}

		@Override
		public void onClick(View view) {
			// The view tag is the msgId set in getView; non-voice messages are ignored.
			String tag = (String) view.getTag();
			MessageItem item = findMessage(tag);
			if (item != null && item.msgType == 3) {
				isRead = item.status == 1;
				playVoice(item);
			}
		}

		@Override
		public void onCompletion(MediaPlayer player) {
			playNextUnread();
		}

		@Override
		public void onError() {
			switchToSpeaker();
			// Status 5 is stored and the group is notified, and, while the row still shows this
			// voice message, the resend button is shown with no action.
			message.status = 5;
			Cache.updateMessage(groupId, message);
			Cache.notifyGroupUpdated(groupId);
			if (isHolderMatched()) {
				holder.resendButton.setVisibility(View.VISIBLE);
				holder.resendButton.setOnClickListener(null);
			}
			VoicePlayer.clear();
		}
	}

	// Resend action for a failed own message. It acts only while its holder still shows that
	// message and only in ChatActivity, which does the resend.
	static class ResendClickListener implements View.OnClickListener {
		private MessageItem message = null;
		private ViewHolder holder = null;
		private Activity activity;

		public ResendClickListener(Activity activity, MessageItem message, ViewHolder holder) {
			this.activity = activity;
			this.message = message;
			this.holder = holder;
		}

		private boolean isHolderMatched() {
			return message.msgId.equals(holder.messageId);
		}

		@Override
		public void onClick(View view) {
			if (isHolderMatched() && activity instanceof ChatActivity) {
				((ChatActivity) activity).resendMessage(message);
			}
		}
	}

	// Called after each notifyDataSetChanged through this adapter's override, after the list has
	// been sorted.
	public interface DataChangeListener {
		void onDataChanged();
	}

}
