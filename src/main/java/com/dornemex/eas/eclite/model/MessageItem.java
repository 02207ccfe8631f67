package com.dornemex.eas.eclite.model;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息
 */
public class MessageItem implements Serializable {

	public static final String CLIENT_IOS = "10200";
	public static final String CLIENT_ANDROID = "10201";
	public static final String CLIENT_WEB = "10203";
	public static final String CLIENT_DESKTOP = "10204";
	public static final String CLIENT_WEIXIN = "10205";
	private static final long serialVersionUID = -8729135065071879174L;
	public static final int NOTIFY_TYPE_MENTION = 1;
	public static final int NOTIFY_TYPE_TASK = 2;
	public static final int NOTIFY_TYPE_APP = 3;
	public String content;
	public String msgId;//消息的ID
	public String fromUserId;//用户的ID
	public int isGif;
	public String nickname;//显示出来的用户名
	public String sendTime;//发送的时间
	public int msgLen;//长度
	public String oriPath = "";//图片的路径
	public String bgType = "0";
	public String paramJson;//跟附件有关的
	public int direction;//在新的消息中 1代表自己发的 0 代表别人发的
	public int status;//这条消息的状态
	public String groupId;//群的ID
	public List<MsgAttach> param;//附件
	public int msgType;//消息的类型
	public int notifyType;
	/**
	 * Stays 1 unless parse finds a non-blank notifyDesc in param.
	 */
	public int notifyStatus = 1;
	public String notifyDesc;
	public boolean important = false;
	public int unReadUserCount = 0;
	public String sourceMsgId;
	public String fromClientId;
	public boolean isImg = false;
	public TodoStatusItem mTodoStatusItem = new TodoStatusItem();


	/**
	 * IM解析一条消息
	 */
	public static MessageItem parse(JSONObject jo) throws Exception {

		MessageItem item = new MessageItem();

		item.msgId = ApiResponse.optString2(jo, "msgId");
		item.fromUserId = ApiResponse.optString2(jo, "fromUserId");
		item.nickname = ApiResponse.optString2(jo, "nickname");
		item.sendTime = ApiResponse.optString2(jo, "sendTime");
		item.content = ApiResponse.optString2(jo, "content");
		item.msgLen = ApiResponse.optInt2(jo, "msgLen");
		item.msgType = ApiResponse.optInt2(jo, "msgType");
		item.status = ApiResponse.optInt2(jo, "status");
		item.direction = ApiResponse.optInt2(jo, "direction");
		// These use plain optString, which yields an empty string when the key is missing.
		item.sourceMsgId = jo.optString("sourceMsgId");
		item.fromClientId = jo.optString("fromClientId");

		// A non-empty sourceMsgId makes the to-do entry FROM_PUBACC, keyed by that id; otherwise
		// it is FROM_OTHER, keyed by msgId.
		if (!StrUtils.isEmptyOrNullString(item.sourceMsgId)) {
			item.mTodoStatusItem.msgId = item.sourceMsgId;
			item.mTodoStatusItem.msgFrom = TodoStatusItem.FROM_PUBACC;
		} else {
			item.mTodoStatusItem.msgId = item.msgId;
			item.mTodoStatusItem.msgFrom = TodoStatusItem.FROM_OTHER;
		}
		// With param absent or JSON null, paramJson and param stay null and bgType keeps "0".
		if (jo.has("param") && !jo.isNull("param")) {
			item.paramJson = jo.optJSONObject("param").toString();
			item.notifyDesc = jo.optJSONObject("param").optString("notifyDesc");
			item.notifyType = jo.optJSONObject("param").optInt("notifyType");
			// Example: a blank notifyDesc gives 1, while notifyDesc "x" with status 0 gives 0.
			item.notifyStatus = StrUtils.isBlankString(item.notifyDesc) ? 1 : item.status;
			item.important = jo.optJSONObject("param").optBoolean("important", false);
			// Here bgType comes from the top-level object, but parseBg reads it from inside param.
			if (jo.has("bgType") && !jo.isNull("bgType")) {
				item.bgType = jo.getString("bgType");
			} else {
				item.bgType = "0";
			}

			//新闻
			if (item.msgType == 6) {
				item.param = MsgAttach.parseNews(jo.getJSONObject("param"));
			}
			//分享
			else if (item.msgType == 7) {
				item.param = MsgAttach.parseShare(jo.getJSONObject("param"));
			} else if (item.msgType == 2) {
				item.param = MsgAttach.parseText(jo.getJSONObject("param"));
			} else if (item.msgType == 4) {
				item.param = MsgAttach.parseText(jo.getJSONObject("param"));
			} else if (item.msgType == 10 || item.msgType == 8) {
				item.param = MsgAttach.parseShareFile(jo.getJSONObject("param"), item);
			} else {
				item.param = MsgAttach.parse(jo.getJSONObject("param"));
			}
		}
		return item;
	}

	/**
	 * Resets bgType to "0", then takes a bgType key from the stored param JSON if one is present;
	 * malformed JSON is printed and leaves "0".
	 */
	public static void parseBg(MessageItem item) {
		item.bgType = "0";
		if ((item.paramJson != null) && (item.paramJson != "")) {
			JSONObject jo;
			try {
				jo = new JSONObject(item.paramJson);
				if (jo.has("bgType") && !jo.isNull("bgType")) {
					item.bgType = jo.getString("bgType");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Fills a missing image URL on the first attachment with the group's header photo URL,
	 * changing and returning org; null or empty input returns org unchanged.
	 */
	public static MessageItem resetNewsImage(MessageItem org, ChatGroup group) {

		if (org == null || group == null)
			return org;
		List<MsgAttach> param = org.param;
		if (param == null || param.isEmpty())
			return org;
		MsgAttach attach = param.get(0);
		if (attach == null)
			return org;
		if (StringUtils2.isEmpty(attach.imageUrl)) {
			String url = ImageLoaderUtils.getHeaderPhotoUrl(group);
			attach.imageUrl = url;
			org.param.set(0, attach);
		}
		return org;
	}

	/**
	 * Keeps this item's sendTime when the incoming one is blank; attachments, paramJson, bgType
	 * and the to-do item are not copied.
	 */
	public void copy(MessageItem copy) {
		this.msgId = copy.msgId;
		this.fromUserId = copy.fromUserId;
		if (!StrUtils.isBlankString(copy.sendTime))
			this.sendTime = copy.sendTime;
		this.msgLen = copy.msgLen;
		this.msgType = copy.msgType;
		this.content = copy.content;
		this.status = copy.status;
		this.direction = copy.direction;
		this.important = copy.important;
	}


	/**
	 * 判断是否可以转发
	 */
	public boolean ifCanRelay() {
		// Refuses types 3 and 4, and type 10 whose first attachment has emojiType "original"; type
		// 10 with no attachments is allowed.
		return !(msgType == 3 || msgType == 4 || (msgType == 10 && param != null && !param.isEmpty() && "original".equals(param.get(0).emojiType)));
	}

	/**
	 * 判断是否可以分享
	 */

	public boolean ifCanShare() {
		// Only types 8, 10, 2 and 6 qualify, and not when the first attachment is an "original"
		// emoji; for example, type 2 with an empty param is shareable.
		return (msgType == 8 || msgType == 10 || msgType == 2 || msgType == 6) && (param == null || param.isEmpty() || !"original".equals(param.get(0).emojiType));
	}

	public boolean ifOnlyShareToStatus() {
		return (msgType == 8 || msgType == 10) && (param == null || param.isEmpty() || !"original".equals(param.get(0).emojiType));
	}

	/**
	 * 判断是否可以收藏
	 */
	public boolean ifFavoriteMsg() {
		// True only for type 9 whose first attachment has type "favorite".
		return msgType == 9 && param != null && !param.isEmpty() && "favorite".equals(param.get(0).type);
	}

	/**
	 * 判断是否可以文件收藏
	 */
	public boolean ifFileCollection() {
		return msgType == 8 && (param == null || param.isEmpty() || !"original".equals(param.get(0).emojiType));
	}

	public boolean isImg() {
		return isImg;
	}

	public void setIsImg(boolean isImg) {
		this.isImg = isImg;
	}

	@Override
	public String toString() {
		return "msgId:" + this.msgId + " status:" + status;
	}
}
