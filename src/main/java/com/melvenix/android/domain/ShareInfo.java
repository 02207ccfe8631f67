/*
 * Describes content to be shared outward, and is filled either field by field by callers or from a
 * chat message. The constants form separate code groups for share source, content type, target and
 * share mode. Values repeat across groups, so 1 is both SHARE_TYPE_TEXT and SHARE_TARGET_QQ, and a
 * value only has meaning inside its own group. getContentWithUrl builds the text to send from
 * shareContent and shareUrl. getMediaMsgFromRecMsg converts a chat message into either a media
 * share or a text share.
 */
package com.melvenix.android.domain;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;

import org.json.JSONObject;

/**
 * 
 * 应用分享信息
 */
public class ShareInfo {

    /**
     * 从邀请界面分享出去
     */
    public static final int SHARE_FROM_INVITE = 0;

    /**
     * 从工作圈的发现插件分享
     */
    public static final int SHARE_FROM_RECOMMAND = 1;

    /**
     * 签到成功分享成功返回提示弹出框中分享出去的
     */
    public static final int SHARE_FROM_SIGNDIALOG = 2;

    /**
     * 从签到界面分享到工作圈
     */
    public static final int SHARECIRCLE_FROM_SIGNRECORD = 3;

    /**
     * 分享的内容类型 文字
     */
    public static final int SHARE_TYPE_TEXT = 1;

    /**
     * 分享的内容类型 单张图片
     */
    public static final int SHARE_TYPE_IMAGE = 2;

    /**
     * 分享的内容类型 多媒体消息类型
     */
    public static final int SHARE_TYPE_MEDIA = 3;

    /**
     * 分享目标类型 微信好友
     */
    public static final int SHARE_TARGET_WX = 2;
    
    /**
     * 分享目标类型 微信朋友圈
     */
    public static final int SHARE_TARGET_WXCIRCLE = 7;

    /**
     * 分享目标类型 QQ好友
     */
    public static final int SHARE_TARGET_QQ = 1;

    /**
     * 分享目标类型 微博好友
     */
    public static final int SHARE_TARGET_WB = 3;

    /**
     * 分享目标类型 短信
     */
    public static final int SHARE_TARGET_SMS = 4;

    /**
     * 分享目标类型 百灵
     */
    public static final int SHARE_TARGET_BL = 5;

    /**
     * 分享目标类型 消息
     */
    public static final int SHARE_TARGET_MSG = 6;

    /**
     * 分享方式 链接
     */
    public static final int SHARE_OTHER_LINKURL = 1;

    /**
     * 分享方式 面对面
     */
    public static final int SHARE_OTHER_FACETOFACE = 2;

    /**
     * 分享方式 打开
     */
    public static final int SHARE_OTHER_OPEN = 3;

    public boolean isShareToFriendCircle;

    public String shareLightAppId;

    public String shareAppName;

    //消息实体
    public MessageItem shareMsg;

    /**
     * -1 means no statistics type has been set.
     */
    public int shareStatisticsType = -1;
    public String shareStatisticsTraceTag;
    public String shareContent;
    /**
     * 缩略图url
     */
    public String shareIconUrl;
    public String shareMsgTitle;
    public String shareTitle;
    /**
     * 链接
     */
    public String shareUrl;

    public ChatGroup group;

    /**
     * 图片data的url
     */
    public String sharePhotoUrl;

    /**
     * 图片的data数据
     */
    public byte[] thumbData;

    public ShareInfo() {
    }

    public ShareInfo(JSONObject o) {
    }

    /**
     * shareType and shareTarget stay -1 until a caller or getMediaMsgFromRecMsg chooses a code
     * from the matching constant group.
     */
    public int shareType = -1;
    public int shareTarget = -1;

    /**
     * 根据分享的内容和链接获取文本
     */
    public static String getContentWithUrl(ShareInfo shareInfo) {

        // Returns null when there is no content, even if shareUrl is set.
        if (shareInfo == null || shareInfo.shareContent == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        // The URL is appended after a space only when it is non-empty and not already inside the
        // content. For example, content "Hi" with shareUrl "abc" gives "Hi abc", while content
        // "see abc" stays unchanged. A null url appends nothing. An empty url counts as contained
        // and falls through to the else branch, so it adds nothing either.
        if (shareInfo.shareUrl == null || !shareInfo.shareContent.contains(shareInfo.shareUrl)) {
            sb.append(shareInfo.shareContent).append(StringUtils2.isEmpty(shareInfo.shareUrl) ? "" : " " + shareInfo.shareUrl);
        } else {
            sb.append(shareInfo.shareContent);
        }

        return sb.toString();
    }

    public static ShareInfo getMediaMsgFromRecMsg(MessageItem msg, ChatGroup myGroup) {
        ShareInfo shareInfo;
        String url;
        String title = null;
        String content = null;
        String icon = null;
        // 6: 图文消息
        if (msg.msgType == 6) {
            shareInfo = new ShareInfo();
            shareInfo.shareType = ShareInfo.SHARE_TYPE_MEDIA;
            // msg is replaced by the result of resetNewsImage, so shareMsg stored below holds the
            // reset message rather than the one passed in.
            msg = MessageItem.resetNewsImage(msg, myGroup);

            if (msg.param != null && !msg.param.isEmpty()) {
                MsgAttach attach = msg.param.get(0);
                if (attach != null) {
                    // An attachment without an image falls back to the group's header photo, so
                    // the icon is always filled in this branch.
                    if (!StringUtils2.isEmpty(attach.imageUrl)) {
                        icon = attach.imageUrl;
                    } else {
                        icon = ImageLoaderUtils.getHeaderPhotoUrl(myGroup);
                    }
                    title = attach.title;
                    content = attach.name;

                    url = attach.value;
                } else {
                    // With no usable attachment, title, content and url all stay null.
                    // getContentWithUrl would therefore return null for this share.
                    url = null;
                    icon = ImageLoaderUtils.getHeaderPhotoUrl(myGroup);
                }
            } else {
                url = null;
                icon = ImageLoaderUtils.getHeaderPhotoUrl(myGroup);
            }
        } else {
            shareInfo = new ShareInfo();
            shareInfo.shareType = ShareInfo.SHARE_TYPE_TEXT;
            icon = EnvironmentConfig.logoUrl;
            title = "来自账无忧";
            content = msg.content;
            url = null;
        }
        shareInfo.shareMsg = msg;
        shareInfo.group = myGroup;
        shareInfo.shareIconUrl = icon;
        shareInfo.shareTitle = title;
        shareInfo.shareContent = content;
        shareInfo.shareUrl = url;
        return shareInfo;
    }
}
