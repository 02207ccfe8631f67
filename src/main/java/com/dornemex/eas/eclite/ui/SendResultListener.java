/*
 * Processes server replies to sent chat messages, identified to the cache service as listener type
 * 6. It first gives the chat a group if it has none. A reply is acted on only if its message id
 * was still registered as pending. Failures mark the message state 5. Successes, except type 9,
 * replace the cached copy, save it as the group's last message, swap the row, and forward
 * documents for type 8. Afterwards it lowers the sender's in-flight count, then either refreshes
 * the activity's group and list or releases the sender if the activity is finishing.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.Logger;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.cacheservice.CacheService;
import com.dornemex.eas.eclite.cacheservice.MessageListener;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.request.ForwardDocManager;
import com.dornemex.eas.eclite.request.SendMessageResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.PushConstants;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

/**
 * Message send result handling
 * 
 */
class SendResultListener implements MessageListener {
	final ChatActivity.MessageSender sender;

	SendResultListener(ChatActivity.MessageSender sender) {
		this.sender = sender;
	}

	@Override
	public int getType() {
		return 6;
	}

	@Override
	public void onResult(ApiResponse resp) {
		SendMessageResponse response = (SendMessageResponse) resp;
		SendMessageItem sendItem = response.getSentMessage();
		// A chat with no group yet gets a type 1 group built from the reply's group id, the title
		// and the chat's userId, so the code below has a group id to use.
		if (sender.chatActivity.group == null) {
			sender.chatActivity.group = new ChatGroup();
			sender.chatActivity.group.groupId = response.getGroupId();
			sender.chatActivity.group.groupName = sender.chatActivity.title;
			sender.chatActivity.group.groupType = 1;
			sender.chatActivity.group.paticipantIds
					.add(sender.chatActivity.userId);
		}

		// remove returns false for an id that is not held, for example a repeated reply after the
		// first one removed it. Such replies are ignored entirely.
		if (PushConstants.registeredNames.remove(sendItem.msgId)) {
			MessageItem oldItem = sender.chatActivity.messageAdapter
					.findMessage(sendItem.msgId);

			if (!response.isSuccess()) {
				// State 5 is written to the cache and to the shown row. The list redraw is posted
				// to the view so it runs on the UI thread.
				MsgCacheItem.updateState(sender.chatActivity.group.groupId,
						sendItem.msgId, 5);
				if (oldItem != null) {
					oldItem.status = 5;
					sender.chatActivity.messageList
							.post(new AdapterNotifyRunnable(this));
				}
			} else {
				// Type 9 messages get no cache swap, last-message save or row replacement on
				// success.
				if (sendItem.msgType != 9) {
					MessageItem tmpItem = new MessageItem();
					tmpItem.msgId = sendItem.msgId;
					try {
						// The pending cached copy is deleted by id before the received form is
						// saved. A blank id skips the delete, and delete errors are only logged,
						// so saving still happens.
						if (!StrUtils.isBlankString(tmpItem.msgId)) {
							Cache.deleteMessage(response.getGroupId(), tmpItem);
						}
					} catch (Exception e) {
						DebugLog.e("ChatActivity", "deleteMsg: "
								+ e.getMessage());
					}
					MessageItem item = sendItem.changeToRec(response);
					Cache.saveMessage(response.getGroupId(), item);
					// Saving the group's last message runs as a separate TaskRunner task with a
					// null request id.
					TaskRunner.getInstance().sendForResult(null,
							new SendResultCallback(this, item));
					if (oldItem != null) {
						final MessageItem messageItem = oldItem;
						sender.chatActivity.messageList
								.post(new SendMessageRunnable(this, response,
										messageItem, item));
					}
					// Type 8 sends also forward a document built from the sent item and the
					// response to the current chat.
					if (sendItem.msgType == 8) {
						DocInfo docInfo = SendMessageItem.fromShareForFile(
								sendItem, response);
						ForwardDocManager.getInstance().forwardFile(docInfo,
								sender.chatActivity.groupId);
					}
				}
			}

			// The counter drops once for each registered reply, success or failure, but not for
			// ignored replies.
			sender.sendingCount.getAndDecrement();
			Logger.d("ChatActivity",
					"callback count:" + sender.sendingCount);

			if (!AppUtils.isActivityFinishing(sender.chatActivity)) {
				// Only a non-blank server group id overwrites the chat's groupId and the cache
				// service's current group id.
				if (!StrUtils.isBlankString(response.getGroupId())) {
					sender.chatActivity.groupId = response.getGroupId();
					CacheService.setCurrentGroupId(sender.chatActivity.groupId);
				}

				// The previous group is kept aside so it can be restored if the store lookup below
				// returns null. The lookup uses the public group store when publicId is set and
				// the plain store otherwise.
				ChatGroup chatGroup = sender.chatActivity.group;
				if (StrUtils.isBlankString(sender.chatActivity.publicId)) {
					sender.chatActivity.group = Cache
							.loadGroup(sender.chatActivity.groupId);
				} else {
					sender.chatActivity.group = PublicGroupCacheItem
							.loadGroup(sender.chatActivity.groupId);
				}
				// a group the store does not hold (a 消息 tab row's public chat) stays the chat's own
				if (sender.chatActivity.group == null) {
					sender.chatActivity.group = chatGroup;
				}
				sender.chatActivity.messageAdapter
						.changeGroup(sender.chatActivity.groupId);
				// The adapter's group is filled only if it is still null after changeGroup.
				if (sender.chatActivity.messageAdapter.group == null) {
					sender.chatActivity.messageAdapter.group = sender.chatActivity.group;
				}

				// "At bottom" means the last visible position is past count minus 2. With 10 rows,
				// position 9 qualifies and position 8 does not.
				boolean isAtBottom = (sender.chatActivity.messageList
						.getLastVisiblePosition() > sender.chatActivity.messageAdapter
						.getCount() - 2);
				if (isAtBottom) {
					sender.chatActivity.refreshListLater();
				}
			} else {
				// Once the activity is finishing, the screen is left alone and the sender is
				// released.
				sender.release();
			}
		}
	}
}
