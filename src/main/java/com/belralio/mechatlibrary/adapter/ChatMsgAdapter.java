/*
 * Feeds a ListView of chat messages, choosing one of five row layouts from each message's
 * direction value and filling it by the message's type: text with smileys, a picture, or a voice
 * clip with its length. getView inflates a row once per view type and keeps its widgets in a
 * holder set as the view's tag, so recycled rows skip the lookups. Voice playback shares one
 * MediaPlayer and the clickedPosition, playingPosition and downloading fields with
 * VoiceClickListener, VoiceCompletionListener and VoiceDownloadHandler. The resend listener and
 * its callbacks change a message's status, write it through MessageDao and call
 * notifyDataSetChanged to redraw.
 */
package com.belralio.mechatlibrary.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belralio.mechatlibrary.MechatManager;
import com.belralio.mechatlibrary.custom.CircleImageView;
import com.belralio.mechatlibrary.custom.RoundProgressBar;
import com.belralio.mechatlibrary.database.MessageDao;
import com.belralio.mechatlibrary.model.ChatMessage;
import com.belralio.mechatlibrary.model.EventMessage;
import com.belralio.mechatlibrary.model.ImageMessage;
import com.belralio.mechatlibrary.model.TimeMessage;
import com.belralio.mechatlibrary.model.VoiceMessage;
import com.belralio.mechatlibrary.ui.ConversationActivity;
import com.belralio.mechatlibrary.util.FileDownloader;
import com.belralio.mechatlibrary.util.Logger;
import com.belralio.mechatlibrary.util.PreferenceStore;
import com.belralio.mechatlibrary.util.ResourceIds;
import com.belralio.mechatlibrary.util.SmileyManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class ChatMsgAdapter extends BaseAdapter{

	private static final String TAG = "ChatMsgAdapter";
	/**
	 * Directions past 0 (sent) and 1 (received) mark non-chat rows; because getItemViewType
	 * returns the direction, these values must stay below VIEW_TYPE_COUNT.
	 */
	public static final int TYPE_TIME = 2;
	public static final int TYPE_EVENT = 3;
	public static final int TYPE_LEAVE_MSG = 4;
	/**
	 * ListView requires every value from getItemViewType to lie in 0 to VIEW_TYPE_COUNT - 1, and 5
	 * covers directions 0 through 4.
	 */
	private static final int VIEW_TYPE_COUNT = 5;
	
	/** 消息记录 */
	private List<ChatMessage> messages;
	/** 上下文 */
	Context context;
	/**
	 * ImageLoadListener reads this to keep the list at its bottom after a picture loads.
	 */
	ListView listView;
	private ImageLoader imageLoader; 
	/**
	 * Stores changes made while drawing and tapping: computed voice lengths, downloaded file paths
	 * and resend statuses.
	 */
	MessageDao messageStore;
	/**
	 * -1 means none; getView resets the play icon and progress ring of every voice row whose
	 * position differs from this.
	 */
	int clickedPosition = -1;	//点击的语音的position
	/**
	 * Position whose clip the shared mediaPlayer is playing, or -1; VoiceClickListener compares it
	 * with clickedPosition to tell a second tap on the same row (stop) from a tap on another row
	 * (switch).
	 */
	int playingPosition = -1;
	private int lastVoiceIndex = 0;
	/**
	 * One player for all rows, so starting one clip replaces the clip before it.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * True while a voice download runs; VoiceClickListener starts no new download while it is set,
	 * and VoiceDownloadHandler clears it on success or failure.
	 */
	boolean downloading;
	/**
	 * Maps a received message's sender name to the avatar image URI.
	 */
	private PreferenceStore avatarUrlProvider;
	
	public ChatMsgAdapter (Context context, List<ChatMessage> messages, ListView listView, MessageDao messageStore){
		this.context = context;
		// The list is kept by reference, so messages added through addMessage show after
		// notifyDataSetChanged.
		this.messages = messages;
		this.listView = listView;
		imageLoader = ImageLoader.getInstance();
		this.messageStore = messageStore;
		
		// Created once here and used by every voice row; stopPlaying stops it.
		mediaPlayer = new MediaPlayer();
		downloading = false;
		avatarUrlProvider = new PreferenceStore(context);
	}
	
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// The direction doubles as the view type: 0 sent, 1 received, TYPE_TIME, TYPE_EVENT or
		// TYPE_LEAVE_MSG, which picks the layout and holder in getView.
		return messages.get(position).getDirection();
	}

	/**
	 * 添加一条消息
	 * 
	 * @param msg
	 *            要增加的消息
	 */
	public void addMessage(ChatMessage msg) {
		// Only appends; the caller must call notifyDataSetChanged for the row to appear.
		messages.add(msg);
	}

	/**
	 * 获取内容的总条数
	 */
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChatMessage msg = messages.get(position);
		ViewHolder holder = null;
		TimeHolder timeHolder = null;
		SystemMsgHolder systemMsgHolder = null;
		LeaveMsgHolder leaveMsgHolder = null;
		// A new row is inflated and its widgets looked up once; a recycled row always comes with
		// the same view type, so its tag holds the matching holder class.
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case 0:	// 发送方向
				holder = new ViewHolder();
				// Only sent rows fill sendingProgress and failIcon, which show the send status at
				// the end of getView.
				convertView = LayoutInflater.from(context).inflate(ResourceIds.getRightItemLayoutId(context), null);
				
				holder.contentText = (TextView) convertView.findViewById(ResourceIds.getContentTextId(context));
				holder.pictureView = (ImageView) convertView.findViewById(ResourceIds.getContentPicId(context));
				holder.pictureLayout = convertView.findViewById(ResourceIds.getContentPicRlId(context));
				holder.durationText = (TextView) convertView.findViewById(ResourceIds.getContentVoiceId(context));
				holder.voiceIcon = (ImageView) convertView.findViewById(ResourceIds.getResourceId(context, "id", "pic_voice"));
				holder.voiceLayout = convertView.findViewById(ResourceIds.getResourceId(context, "id", "content_voice_rl"));
				holder.voiceProgress = (RoundProgressBar) convertView.findViewById(ResourceIds.getResourceId(context, "id", "mc_play_progressbar"));
				holder.sendingProgress = (ProgressBar) convertView.findViewById(ResourceIds.getProgressBarId(context));

				convertView.setTag(holder);
				holder.failIcon = (ImageView) convertView.findViewById(ResourceIds.getSendStateId(context));
				break;
			case 1:	// 接收方向
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(ResourceIds.getLeftItemLayoutId(context), null);
				
				holder.contentText = (TextView) convertView.findViewById(ResourceIds.getContentTextId(context));
				holder.pictureView = (ImageView) convertView.findViewById(ResourceIds.getContentPicId(context));
				holder.pictureLayout = convertView.findViewById(ResourceIds.getContentPicRlId(context));
				holder.durationText = (TextView) convertView.findViewById(ResourceIds.getContentVoiceId(context));
				holder.voiceIcon = (ImageView) convertView.findViewById(ResourceIds.getResourceId(context, "id", "pic_voice"));
				holder.voiceLayout = convertView.findViewById(ResourceIds.getResourceId(context, "id", "content_voice_rl"));
				holder.voiceProgress = (RoundProgressBar) convertView.findViewById(ResourceIds.getResourceId(context, "id", "mc_play_progressbar"));
				// Only received rows fill avatar, which is loaded from the sender name at the end
				// of getView.
				holder.avatar = (CircleImageView) convertView.findViewById(ResourceIds.getResourceId(context, "id", "us_avatar_iv"));
				convertView.setTag(holder);
				break;
			case TYPE_TIME:
				timeHolder = new TimeHolder();
				convertView = LayoutInflater.from(context).inflate(ResourceIds.getTimeLayoutId(context), null);
				timeHolder.timeText = (TextView) convertView.findViewById(ResourceIds.getTimeTvId(context));
				convertView.setTag(timeHolder);
				break;
			case TYPE_EVENT:
				systemMsgHolder = new SystemMsgHolder();
				convertView = LayoutInflater.from(context).inflate(ResourceIds.getEventLayoutId(context), null);
				systemMsgHolder.avatar = (CircleImageView) convertView.findViewById(ResourceIds.getAvatarId(context));
				systemMsgHolder.messageText = (TextView) convertView.findViewById(ResourceIds.getTextId(context));
				systemMsgHolder.allocLayout = convertView.findViewById(ResourceIds.getEventJoinId(context));
				systemMsgHolder.fromAvatar = (CircleImageView) convertView.findViewById(ResourceIds.getAvatar1Id(context));
				systemMsgHolder.toAvatar = (CircleImageView) convertView.findViewById(ResourceIds.getAvatar2Id(context));
				systemMsgHolder.fromName = (TextView) convertView.findViewById(ResourceIds.getAvatar1NameId(context));
				systemMsgHolder.toName = (TextView) convertView.findViewById(ResourceIds.getAvatar2NameId(context));
				systemMsgHolder.redirectLayout = convertView.findViewById(ResourceIds.getEventRedirectId(context));
				convertView.setTag(systemMsgHolder);
				break;
			case TYPE_LEAVE_MSG:
				leaveMsgHolder = new LeaveMsgHolder();
				// Leave-message rows get a fixed layout with nothing to fill.
				convertView = LayoutInflater.from(context).inflate(ResourceIds.getResourceId(context, "layout", "mc_item_leave_msg"), null);
				
				convertView.setTag(leaveMsgHolder);
				break;
			}
		} else {
			switch (getItemViewType(position)) {
			case 0:
				holder = (ViewHolder) convertView.getTag();
				
				break;
			case 1:
				holder = (ViewHolder) convertView.getTag();
				break;
			case TYPE_TIME:
				timeHolder = (TimeHolder) convertView.getTag();
				break;
			case TYPE_EVENT:
				systemMsgHolder = (SystemMsgHolder) convertView.getTag();
				break;
			case TYPE_LEAVE_MSG:
				leaveMsgHolder = (LeaveMsgHolder) convertView.getTag();
				break;
			}
		}
		
		// The message type picks the content of a chat row: 0 text, 1 picture, 2 voice. Each case
		// hides the other two content areas, because a recycled row keeps the visibility set for
		// an earlier message.
		switch (msg.getType()) {
		case 0 : {	// 文字
			holder.contentText.setVisibility(View.VISIBLE);
			holder.pictureLayout.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.GONE);
			
			// Smiley codes in the text are replaced with images; empty content clears any text
			// left in a recycled row.
			if (!TextUtils.isEmpty(msg.getContent())) {
				holder.contentText.setText(SmileyManager.getInstance(context).replaceSmileys(msg.getContent()));
			} else {
				holder.contentText.setText("");
			}
			break;
		}
		case 1 : {	// 图片
			holder.contentText.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.GONE);
			
			// A local copy wins over the remote URL; a null local path makes the File constructor
			// throw, which counts as no file.
			boolean fileExist = false;
			try {
				fileExist = new File(((ImageMessage)msg).getLocalPath()).exists();
			} catch (Exception e) {
			}

			String uri = fileExist ? "file://" + ((ImageMessage)msg).getLocalPath() : ((ImageMessage)msg).getPicUrl();
			// Once the picture loads, the listener may scroll to the end and makes the picture
			// open full screen on tap.
			imageLoader.displayImage(uri, holder.pictureView, new ImageLoadListener(this));
			holder.pictureLayout.setVisibility(View.VISIBLE);
			break;
		}
		case 2 : {	// 语音
			final VoiceMessage vm = (VoiceMessage) msg;
			// -1 marks an unknown length; with a local file it is read once and stored, so later
			// draws skip the read.
			if (vm.getDuration() == -1 && vm.getLocalPath() != null) {
				loadDuration(vm);
			}
			String duration = "";
			// An unknown length shows as blanks; otherwise whole seconds are shown, e.g. 7 becomes
			// 7".
			if (vm.getDuration() == -1) {
				duration = "  ";
			} else {
				duration +=  vm.getDuration();
			}
			// Received rows pad after the number and sent rows before it, e.g. 7" followed by nine
			// spaces, or nine spaces then 7".
			if (msg.getDirection() == 1) {
				holder.durationText.setText(duration+"\"         ");
			} else {
				holder.durationText.setText("         "+ duration +"\"");
			}

			holder.contentText.setVisibility(View.GONE);
			holder.pictureLayout.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.VISIBLE);

			// Rows other than the last tapped one are reset to the play icon with a stopped ring,
			// since a recycled view may still show another row's playback.
			if (clickedPosition != position) {
				holder.voiceIcon.setBackgroundResource(ResourceIds.getResourceId(context, "drawable", "mc_voice_play"));
				holder.voiceProgress.stop();
			}

			// A new listener on each draw binds the tap to this position and message.
			holder.voiceLayout.setOnClickListener(new VoiceClickListener(this, position, vm));
			break;
		}
		}
			
		// After the content come the per-view-type extras: time text, event details, the sender's
		// avatar or the send status.
		if (getItemViewType(position) == TYPE_TIME) {
			timeHolder.timeText.setText(""+((TimeMessage)msg).getTime());
		} else if (getItemViewType(position) == TYPE_EVENT) {
			EventMessage eventMsg = (EventMessage) msg;
			String usname = eventMsg.getUsname();
			// alloc_us and re_alloc_us show the one-avatar join line, and redirect shows the from
			// and to pair; each branch shows one layout and hides the other.
			if (usname.equals("alloc_us") || usname.equals("re_alloc_us")) {
				// The session id is followed by the join-chat string, and the session name field
				// is given to the image loader as the avatar URI.
				systemMsgHolder.messageText.setText(eventMsg.getSessionId() + " " + context.getString(ResourceIds.getJoinChatId(context)));
				imageLoader.displayImage(eventMsg.getSessionName(), systemMsgHolder.avatar);
				
				systemMsgHolder.allocLayout.setVisibility(View.VISIBLE);
				systemMsgHolder.redirectLayout.setVisibility(View.GONE);
			} else if (usname.equals("redirect")) {
				
				imageLoader.displayImage(eventMsg.getSessionName(), systemMsgHolder.fromAvatar);
				imageLoader.displayImage(eventMsg.getRedirectUsid(), systemMsgHolder.toAvatar);
				systemMsgHolder.fromName.setText(eventMsg.getSessionId());
				systemMsgHolder.toName.setText(eventMsg.getRedirectUsname());
				
				systemMsgHolder.allocLayout.setVisibility(View.GONE);
				systemMsgHolder.redirectLayout.setVisibility(View.VISIBLE);
				PopupWindow popupWindow = new PopupWindow();
			}
		} else if (getItemViewType(position) == 1) {
			imageLoader.displayImage(avatarUrlProvider.getAvatar(msg.getFromName()), holder.avatar);
		} else if (getItemViewType(position) == 0) {
			// The status string sending, arrived or failure picks what shows; any other status
			// leaves the views as they were.
			if (holder.sendingProgress != null) {
				if ("sending".equals(msg.getStatus())) {
					holder.sendingProgress.setVisibility(View.VISIBLE);
					holder.failIcon.setVisibility(View.GONE);
				} else if ("arrived".equals(msg.getStatus())) {
					holder.sendingProgress.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.GONE);
				} else if ("failure".equals(msg.getStatus())) {
					holder.sendingProgress.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.VISIBLE);
					holder.failIcon.setBackgroundResource(ResourceIds.getFailDrawableId(context));
					// Tapping the failure icon resends this message through ResendClickListener.
					holder.failIcon.setOnClickListener(new ResendClickListener(msg));
					holder.failIcon.setTag(msg.getId());
				}
			}
		} else if (getItemViewType(position) == TYPE_LEAVE_MSG) {}
		
		return convertView;
	}

	/**
	 * 得到录音的时长
	 */
	private void loadDuration(VoiceMessage msg) {
		String path = msg.getLocalPath();
		// MediaPlayer.create returns null when the file can't be opened, which leaves the length
		// at -1 so a later draw tries again.
		MediaPlayer mp = MediaPlayer.create(context, Uri.parse(path));
		if (mp != null) {
			// Milliseconds are cut to whole seconds; a clip under one second, e.g. 600 ms giving
			// 0, is stored as 1.
			int duration = mp.getDuration()/1000;
			// This temporary player is released at once and is separate from the shared
			// mediaPlayer.
			mp.release();
			msg.setDuration(duration == 0 ? 1 : duration);
			messageStore.updateMessage(msg);
		}
	}

	/**
	 * 下载语音文件
	 */
	final void downloadVoice(VoiceMessage msg, File file) {
		String voiceUrl = msg.getVoiceUrl();
		// With no URL there is nothing to fetch, and downloading stays false.
		if (voiceUrl != null) {
			Logger.debug(TAG, "downloadFile voice");
			Toast.makeText(context,ResourceIds.getResourceId(context, "string", "mc_record_download_start"), Toast.LENGTH_SHORT).show();
			// Set before the request starts, so taps skip further downloads until
			// VoiceDownloadHandler clears it.
			downloading = true;
			FileDownloader.download(voiceUrl, new VoiceDownloadHandler(this, file, msg));
		}
	}

	public void stopPlaying() {
		// Only stops a clip that is playing; row icons and rings are not changed here.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}
	
	static class LeaveMsgHolder {
		View root;
	}

	/**
	 * Widgets of a sent or received chat row; avatar is filled only for received rows, and
	 * failIcon and sendingProgress only for sent rows.
	 */
	static class ViewHolder {
		CircleImageView avatar;
		TextView contentText;
		ImageView pictureView;
		View pictureLayout;
		ImageView failIcon;
		ProgressBar sendingProgress;
		TextView durationText;
		ImageView voiceIcon;
		View voiceLayout;
		RoundProgressBar voiceProgress;
	}
	
	/**
	 * Widgets of an event row: avatar and messageText are filled for join events, and the from and
	 * to fields for redirect events.
	 */
	static class SystemMsgHolder {
		CircleImageView avatar, fromAvatar, toAvatar;
		TextView messageText, fromName, toName;
		View allocLayout, redirectLayout;
	}
	
	static class TimeHolder {
		TextView timeText;
	}
	
	/**
	 * Resends one failed message, picking its callback by ConversationActivity.retryWithReceipt.
	 */
	class ResendClickListener implements View.OnClickListener {
		
		ChatMessage message;
		
		public ResendClickListener(ChatMessage message) {
			this.message = message;
		}
		@Override
		public void onClick(View view) {
			// The status turns to sending and the list redraws before the send, so the spinner
			// replaces the failure icon at once.
			message.setStatus("sending");
			notifyDataSetChanged();
			
			// Without the flag, a plain send callback sets arrived or failure; with it,
			// ResendRetryCallback can try once more when the error says no service is online.
			if (!ConversationActivity.retryWithReceipt) {
				MechatManager.getInstance().sendMessage(message, new ResendCallback(this, ChatMsgAdapter.this));
			} else {
				MechatManager.getInstance().sendMessage(message, new ResendRetryCallback(this, ChatMsgAdapter.this));
			}
		}
	}
	
}
