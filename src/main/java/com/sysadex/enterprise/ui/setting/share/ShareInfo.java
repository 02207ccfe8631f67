/*
 * Holds the data for one share request as public fields, with integer code constants for source,
 * target, other share forms, content type and mode; -1 in the int fields means unset.
 * buildShareText joins content and URL into one message. createFromMessage builds a share from a
 * chat message, choosing a media or a text share by message type.
 */
package com.sysadex.enterprise.ui.setting.share;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.melvenix.android.image.ImageLoaderUtils;

import org.json.JSONObject;

public class ShareInfo {
	
	//分享来源
	public static final int SHARE_FROM_INVITE = 0;
	public static final int SHARE_FROM_RECOMMAND = 1;
	
	//分享目的地渠道
	public static final int SHARE_TARGET_QQ = 1;
	public static final int SHARE_TARGET_WX = 2;
	public static final int SHARE_TARGET_WB = 3;
	public static final int SHARE_TARGET_SMS = 4;
	public static final int SHARE_TARGET_BL = 5;
	
	//其他形式的分享
	public static final int SHARE_OTHER_LINKURL = 1;
	public static final int SHARE_OTHER_FACETOFACE = 2;
	public static final int SHARE_OTHER_OPEN = 3;
	
	//分享的内容类型
	public static final int SHARE_TYPE_TEXT = 1;
	public static final int SHARE_TYPE_IMAGE = 2;
	public static final int SHARE_TYPE_MEDIA = 3;
	
	//分享的模式
	public static final int SHARE_MODE_DEFAULT = 2;
	
	public String shareIconUrl;
	public String shareTitle;
	public String shareContent;
	public String shareUrl;
	public MessageItem shareMsg;
	public ChatGroup group;
	public int shareStatisticsType = -1 ;
	public int shareType = -1;
	/**
	 * Set by ItemClickListener from the tapped grid item just before the info is shared.
	 */
	public int shareTarget = -1;
	//标记是否分享到朋友圈
	public boolean isShareToFriendCircle;

	public String shareStatisticsTraceTag;
	
	public byte[] thumbData;
	public String sharePhotoUrl;
	public int shareMode;
	public ShareInfo(){};
	public ShareInfo(JSONObject obj){
		
	}
	/**
	 * Returns null when the info or its content is null. Otherwise the URL is appended after one
	 * space unless it is empty or already contained in the content. For example, content "hi" with
	 * URL "u" gives "hi u", while content "see u" comes back unchanged.
	 */
	public static String buildShareText(ShareInfo shareInfo){
		if(shareInfo!=null&&shareInfo.shareContent!=null){
			if(shareInfo.shareUrl!=null&&shareInfo.shareContent.contains(shareInfo.shareUrl)){
				return shareInfo.shareContent;
			}
			String url=StringUtils2.isEmpty(shareInfo.shareUrl)?"":" "+shareInfo.shareUrl;
			return shareInfo.shareContent+url;
		}else {
			return null;
		}
	}

	public static ShareInfo createFromMessage(MessageItem item, ChatGroup group){
		ShareInfo shareInfo = null;
		// Messages of type 6 become media shares; every other type becomes a text share built from
		// the message content.
		if(item.msgType == 6){
			shareInfo = new ShareInfo();
			shareInfo.shareType = ShareInfo.SHARE_TYPE_MEDIA;
			// item is replaced by the value resetNewsImage returns, so the attachments read below
			// and the shareMsg stored at the end both come from that returned item.
			item = MessageItem.resetNewsImage(item, group);
			String imageUrl = null;
			String shareText = null;
			String shareTitle = null;
			String shareUrl = null;
			// Only the first attachment is read. When the list is empty or its first entry is
			// null, the group's header photo URL becomes the icon, and title, text and URL stay
			// null.
			if(item.param!=null&&!item.param.isEmpty()){
				MsgAttach attach = item.param.get(0);
				if(attach!=null){
					// An attachment without an image still gets an icon, taken from the group's
					// header photo.
					if(!StringUtils2.isEmpty(attach.imageUrl)){
						imageUrl = attach.imageUrl;
					}else{
						imageUrl = ImageLoaderUtils.getHeaderPhotoUrl(group);
					}
					shareTitle = attach.title;
					shareText = attach.name;
					shareUrl = attach.value;	
				}else{
					imageUrl = ImageLoaderUtils.getHeaderPhotoUrl(group);
				}			
			}
			else {
				imageUrl = ImageLoaderUtils.getHeaderPhotoUrl(group);							
			}
			shareInfo.shareIconUrl = imageUrl;
			shareInfo.shareTitle = shareTitle;
			shareInfo.shareContent = shareText;
			shareInfo.shareUrl = shareUrl;
		}else{
			shareInfo = new ShareInfo();
			shareInfo.shareType = ShareInfo.SHARE_TYPE_TEXT;
			shareInfo.shareIconUrl = EnvironmentConfig.logoUrl;
			shareInfo.shareTitle = "来自云之家";
			shareInfo.shareContent = item.content;
			shareInfo.shareUrl = null;		
		}
		// Both branches store the (possibly replaced) message and the group for later use by the
		// share code.
		shareInfo.shareMsg = item;
		shareInfo.group = group;
		return shareInfo;
	}
}
