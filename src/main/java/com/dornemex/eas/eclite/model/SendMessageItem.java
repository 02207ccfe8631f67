/*
 * Models an outgoing chat message and converts it to and from MessageItem, DocInfo and Status.
 * buildSendMessageItemParam folds mention and importance data into the param JSON text.
 * changeToRec turns a sent item plus the server response into a local MessageItem and moves
 * temporary voice or image files to paths keyed by the server msgId. The share builders rebuild
 * param from the first attachment when no raw paramJson exists and use System.nanoTime as a
 * provisional msgId.
 */
package com.dornemex.eas.eclite.model;

import android.os.Bundle;

import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.domain.Status;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.image.ImageController;
import com.dornemex.eas.eclite.request.FileTransfer;
import com.dornemex.eas.eclite.request.SendMessageResponse;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageItem implements Serializable {

	public static final int TYPE_SYSTEM = 0;
	public static final int TYPE_CALL = 1;
	public static final int TYPE_TEXT = 2;
	public static final int TYPE_VOICE = 3;
	public static final int TYPE_IMAGE = 4;
	public static final int TYPE_TEXT_LINK = 5;
	public static final int TYPE_NEWS = 6;
	public static final int TYPE_SHARE = 7;
	public static final int TYPE_SHARE_FILE = 8;
	public static final int TYPE_PASSWORD = 9;
	public static final int TYPE_SHARE_IMAGE = 10;
	public static final int STATUS_UNREAD = 0;
	public static final int STATUS_READ = 1;
	public static final int STATUS_LOADING = 2;
	public static final int STATUS_SENDING = 3;
	public static final int STATUS_PLAYING = 4;
	public static final int STATUS_FAIL = 5;
	private static final long serialVersionUID = 2843821277598571968L;
	public String publicId;
	public String toUserId;
	public String content;
	public String msgId;
	public String groupId;
	public String param;
	public int notifyType;
	public int msgLen;
	public int msgType;
	/**
	 * Carries local file paths under "Voice", "SmallImg" and "BigImg", plus an "isOriginImage"
	 * flag; getBundle creates it on demand.
	 */
	public Bundle bundle;
	public int isGif;
	public String oriPath = "";
	/**
	 * Filled by buildSendMessageItemParam, which appends to an existing list rather than replacing
	 * it.
	 */
	public List<String> notifyTo;
	public boolean important = false;

	/**
	 * Rewrites item.param in place and returns the same item; a malformed existing param throws in
	 * the JSONObject constructor, is printed, and leaves param unchanged.
	 */
	public static SendMessageItem buildSendMessageItemParam(SendMessageItem item) {
		try {
			JSONObject jsonObject = null;
			if (item.param != null) {
				jsonObject = new JSONObject(item.param);
			} else {
				jsonObject = new JSONObject();
			}
			
			if (!StrUtils.isBlankString(item.content)) {
				// Any mention sets notifyType to NOTIFY_TYPE_MENTION; content without mentions
				// leaves notifyType and the JSON untouched, and an "ALL" mention writes an empty
				// notifyTo array instead of resolving names.
				List<String> mp = StringUtils2.parseMentions(item.content);
				if (mp != null && !mp.isEmpty()) {
					item.notifyType = MessageItem.NOTIFY_TYPE_MENTION;
					if (mp.contains("ALL")) {
						jsonObject.put("notifyType", item.notifyType);
						jsonObject.put("notifyToAll", true);
						JSONArray notifyTosArr = new JSONArray();
						jsonObject.put("notifyTo", notifyTosArr);
					} else {
						// Each mentioned name is matched by exact equality against the group's
						// cached participants, so a name shared by two participants adds both ids
						// and an unmatched name adds none.
						List<Person> pList = GroupCacheDao.loadPaticipant(item.groupId);
						if (pList != null && !pList.isEmpty()) {
							for (String tmpName : mp) {
								if (tmpName == null)
									continue;
								for (Person p : pList) {
									if (p == null)
										continue;
									if (tmpName.equals(p.name)) {
										if (item.notifyTo == null)
											item.notifyTo = new ArrayList<String>();
										item.notifyTo.add(p.id);
									}
								}
							}
						}
						// notifyType is written even when no name matched, but notifyTo only when
						// the list is non-null.
						jsonObject.put("notifyType", item.notifyType);
						if (item.notifyTo != null)
							jsonObject.put("notifyTo", new JSONArray(item.notifyTo));
					}
				}
			}
			
			// Only true is written, so false never appears in the JSON.
			if (item.important)
				jsonObject.put("important", item.important);
			item.param = jsonObject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * Callers can put values without a null check, while changeToRec reads the field directly and
	 * treats null as meaning no local files.
	 */
	public Bundle getBundle() {
		if (bundle == null)
			bundle = new Bundle();
		return bundle;
	}

	/**
	 * False for msgType 2, 5, 6, 7, 8 and 9, and true for every other value, including 3, 4 and
	 * 10.
	 */
	public static boolean isCanRelayToExt(int msgType) {
		return !(msgType == 5 || msgType == 6 || msgType == 7 || msgType == 8 || msgType == 9 || msgType == 2);
	}

	/**
	 * A null response keeps the local msgId, an empty sendTime and status 3 (the value of
	 * STATUS_SENDING), and moves no files; with a response, the server's msgId and sendTime are
	 * used and status is 1.
	 */
	public MessageItem changeToRec(SendMessageResponse resonse) {
		MessageItem msgItem = new MessageItem();
		msgItem.content = content;
		msgItem.fromUserId = CurrentUser.get().id;
		msgItem.msgId = resonse == null ? msgId : resonse.getMsgId();
		msgItem.msgType = msgType;
		msgItem.msgLen = msgLen;
		msgItem.sendTime = resonse == null ? "" : resonse.getSendTime();
		msgItem.status = resonse == null ? 3 : 1;
		msgItem.direction = 1;
		msgItem.isGif = isGif;
		msgItem.paramJson = param;
		msgItem.oriPath = oriPath;
		msgItem.important = important;
		
		// Share-file items get their attachments parsed from param and are flagged as images when
		// the first attachment's type is an image extension; any exception is printed and
		// conversion continues.
		if (msgType == 10 || msgType == 8) {
			try {
				msgItem.param = MsgAttach.parseShareFile(new JSONObject(param), msgItem);
				if (ImageUtils.isImageExtension(msgItem.param.get(0).type)) {
					msgItem.setIsImg(true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Without a response there is no server msgId to name files by, and without a bundle there
		// are no local paths, so the files are left in place.
		if (resonse == null || bundle == null) {
			MessageItem.parseBg(msgItem);
			return msgItem;
			
		}
		else if (msgType == TYPE_VOICE) {
			String pathString = bundle.getString("Voice");
			if (!StrUtils.isBlankString(pathString)) {
				File file = new File(pathString);
				if (file.exists()) {
					// The file is moved to the path FileTransfer derives from the server msgId, so
					// later lookups by that id find it.
					file.renameTo(new File(FileTransfer.getLocalFilePath(msgItem.msgId)));
				}
			}
		} else if (msgType == TYPE_IMAGE) {
			msgItem.setIsImg(true);
			String smallPath = bundle.getString("SmallImg");
			if (!StrUtils.isBlankString(smallPath)) {
				File file = new File(smallPath);
				if (file.exists()) {
					String toPath = FileTransfer.getThumbnailPath(msgItem.msgId, ImageController.THUMB_SIZE.x, ImageController.THUMB_SIZE.y);
					msgItem.oriPath = toPath;
					file.renameTo(new File(toPath));
				}
			}
			String bigPath = bundle.getString("BigImg");
			if (!StrUtils.isBlankString(bigPath)) {
				File file = new File(bigPath);
				if (file.exists()) {
					String toPath = null;
					// The big image goes to the size 0,0 path when isOriginImage is set, and to
					// the MAX_SIZE path otherwise; if both images exist, oriPath ends up as the
					// big image's path because it is assigned last.
					if (bundle.getBoolean("isOriginImage", false)) {
						toPath = FileTransfer.getThumbnailPath(msgItem.msgId, 0, 0);
					} else {
						toPath = FileTransfer.getThumbnailPath(msgItem.msgId, ImageController.MAX_SIZE.x, ImageController.MAX_SIZE.y);
					}
					msgItem.oriPath = toPath;
					file.renameTo(new File(toPath));
				}
			}
		}
		MessageItem.parseBg(msgItem);
		return msgItem;
	}

	/**
	 * Width and height are set to MAX_SIZE unless bgType equals "1" (case-insensitive), in which
	 * case ImageMeta keeps its own defaults.
	 */
	public static String getMsgImageUrl(MessageItem msg) {
		if (msg == null) {
			return null;
		}
		ImageController.ImageMeta imageMeta = new ImageController.ImageMeta();
		imageMeta.msgId = msg.msgId;
		imageMeta.isGif = msg.isGif;
		if (!"1".equalsIgnoreCase(msg.bgType)) {
			imageMeta.width = ImageController.MAX_SIZE.x;
			imageMeta.height = ImageController.MAX_SIZE.y;
		}
		return ImageCompressor.getImageUrl(imageMeta);
	}

	/**
	 * Turns a received message into a sendable item and sends type 10 as type 8. Voice and image
	 * items get bundle paths where changeToRec would have stored files for that msgId, whether or
	 * not those files exist.
	 */
	public static SendMessageItem changeFromRecMessageItem(MessageItem msg) {
		if (msg == null) {
			return null;
		}
		SendMessageItem item = new SendMessageItem();
		item.msgId = msg.msgId;
		item.msgType = msg.msgType;
		if (item.msgType == TYPE_SHARE_IMAGE)
			item.msgType = TYPE_SHARE_FILE;
		item.content = msg.content;
		item.msgLen = msg.msgLen;
		item.isGif = msg.isGif;
		item.oriPath = msg.oriPath;
		item.important = msg.important;
		if (item.msgType == TYPE_VOICE) {
			File file = new File(FileTransfer.getLocalFilePath(msg.msgId));
			item.getBundle().putString("Voice", file.getAbsolutePath());
		} else if (item.msgType == TYPE_IMAGE) {
			File file = new File(FileTransfer.getThumbnailPath(msg.msgId, ImageController.THUMB_SIZE.x, ImageController.THUMB_SIZE.y));
			item.getBundle().putString("SmallImg", file.getAbsolutePath());

			file = new File(FileTransfer.getThumbnailPath(msg.msgId, ImageController.MAX_SIZE.x, ImageController.MAX_SIZE.y));
			item.getBundle().putString("BigImg", file.getAbsolutePath());
		}
		// Raw paramJson is reused as it is; otherwise file-share JSON is rebuilt from the first
		// attachment, which also sets a nanoTime msgId and a labelled content, and sets msgLen to
		// the name length (name "a.pdf" gives 5). With no attachments, param stays null.
		if (msg.paramJson != null) {
			item.param = msg.paramJson;
		} else {
			JSONObject jsonobj = new JSONObject();
			if (msg.param != null && !msg.param.isEmpty()) {
				try {
					String name = msg.param.get(0).name;
					jsonobj.put("name", name);
					jsonobj.put("ext", msg.param.get(0).type);
					jsonobj.put("size", msg.param.get(0).value);
					jsonobj.put("file_id", msg.param.get(0).picUrl);
					jsonobj.put("mtime", msg.param.get(0).dateTime);
					jsonobj.put("emojiType", msg.param.get(0).emojiType);

					item.msgId = "" + System.nanoTime();
					if (name != null)
						item.msgLen = Integer.parseInt("" + name.length());
					item.content = "[分享文件]:" + name;
					item.param = jsonobj.toString();

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}
		return item;
	}

	/**
	 * The size is stored as a string (length 2048 gives "2048"), and fromShareForFile parses it
	 * back with Long.valueOf.
	 */
	public static SendMessageItem fromFileForShare(DocInfo doc) {
		if (doc == null) {
			return null;
		}
		SendMessageItem item = new SendMessageItem();

		JSONObject jsonobj = new JSONObject();
		try {
			String name = doc.fileName;
			jsonobj.put("name", name);
			jsonobj.put("ext", doc.fileExt);
			jsonobj.put("size", String.valueOf(doc.length));
			jsonobj.put("file_id", doc.fileID);
			jsonobj.put("mtime", doc.uploadDate);
			jsonobj.put("isEncrypted", doc.encrypted);

			item.msgType = TYPE_SHARE_FILE;
			item.msgId = "" + System.nanoTime();
			item.groupId = "";
			if (name != null)
				item.msgLen = Integer.parseInt("" + name.length());
			item.content = "[分享文件]:" + name;
			item.param = jsonobj.toString();
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return item;
	}

	/**
	 * Uses the first attachment of a news message, after filling a missing image from the group's
	 * header photo; with no attachments, only content is set, msgType stays 0 and param stays
	 * null.
	 */
	public static SendMessageItem fromNewsForShare(String appName, MessageItem info, ChatGroup chatGroup) {
		SendMessageItem item = new SendMessageItem();

		JSONObject jsonobj = new JSONObject();
		info = MessageItem.resetNewsImage(info, chatGroup);
		item.content = info.content;
		if (info.param != null && !info.param.isEmpty())
			try {
				jsonobj.put("title", info.param.get(0).title);
				jsonobj.put("thumbData", info.param.get(0).imageUrl);
				jsonobj.put("thumbUrl", info.param.get(0).imageUrl);
				jsonobj.put("appName", appName);
				jsonobj.put("webpageUrl", info.param.get(0).value);
				jsonobj.put("content", info.param.get(0).name);
				item.msgType = TYPE_SHARE;
				item.msgId = "" + System.nanoTime();
				item.param = jsonobj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return item;
	}

	/**
	 * Same conversion as changeFromRecMessageItem but without bundle paths or the important flag;
	 * the rebuilt-JSON branch also sets groupId to an empty string.
	 */
	public static SendMessageItem fromRecMsgForShare(MessageItem info) {
		if (info == null) {
			return null;
		}
		SendMessageItem item = new SendMessageItem();
		item.msgType = info.msgType;
		if (item.msgType == TYPE_SHARE_IMAGE)
			item.msgType = TYPE_SHARE_FILE;
		item.content = info.content;
		item.isGif = info.isGif;
		item.msgLen = info.msgLen;
		item.oriPath = info.oriPath;
		if (info.paramJson != null) {
			item.param = info.paramJson;
		} else {
			JSONObject jsonobj = new JSONObject();
			if (info.param != null && !info.param.isEmpty())
				try {
					String name = info.param.get(0).name;
					jsonobj.put("name", name);
					jsonobj.put("ext", info.param.get(0).type);
					jsonobj.put("size", info.param.get(0).value);
					jsonobj.put("file_id", info.param.get(0).picUrl);
					jsonobj.put("mtime", info.param.get(0).dateTime);
					jsonobj.put("emojiType", info.param.get(0).emojiType);

					item.msgId = "" + System.nanoTime();
					item.groupId = "";
					if (name != null)
						item.msgLen = Integer.parseInt("" + name.length());
					item.content = "[分享文件]:" + name;
					item.param = jsonobj.toString();

				} catch (JSONException e) {

					e.printStackTrace();
				}

		}

		return item;
	}

	/**
	 * Reverses fromFileForShare using the server's msgId; a non-numeric size is printed and leaves
	 * doc.length at its default, and a JSON error returns the partly filled doc rather than null.
	 */
	public static DocInfo fromShareForFile(SendMessageItem item, SendMessageResponse resonse) {
		if (item == null || resonse == null)
			return null;
		DocInfo doc = new DocInfo();
		try {
			JSONObject jo = new JSONObject(item.param);
			doc.fileID = jo.optString("file_id");
			doc.fileExt = jo.optString("ext");
			doc.fileName = jo.optString("name");
			try {
				doc.length = Long.valueOf(jo.optString("size"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			doc.uploadDate = jo.optString("mtime");
			doc.groupId = item.groupId;
			doc.messageId = resonse.getMsgId();
			doc.encrypted = jo.optBoolean("isEncrypted");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return doc;
	}

	public static SendMessageItem fromStatusForShare(Status stObj) {
		SendMessageItem info = new SendMessageItem();
		JSONObject jsonobj = new JSONObject();
		String content = stObj.user.screenName + "分享的微博，请点击查看";
		try {
			jsonobj.put("title", "微博分享");
			jsonobj.put("thumbData", stObj.user.profileImageUrl);
			jsonobj.put("thumbUrl", stObj.user.profileImageUrl);
			jsonobj.put("appName", "动态");
			jsonobj.put("webpageUrl", "cloudhub://status?id=" + stObj.id);
			jsonobj.put("content", content);
			info.msgType = TYPE_SHARE;
			info.msgId = "" + System.nanoTime();
			info.content = "微博分享";
			info.param = jsonobj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Clears addressing, content and type so the item can be reused, but keeps msgId, param,
	 * bundle, notifyTo and important.
	 */
	public void reset() {
		groupId = null;
		toUserId = null;
		content = null;
		msgLen = 0;
		msgType = 0;
	}

}
