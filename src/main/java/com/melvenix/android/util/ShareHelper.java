/*
 * Routes a ShareInfo to one share path: share switches on shareTarget and calls the QQ, WeChat,
 * Weibo, SMS, chat-message or light-app method. QQ and WeChat go straight through their SDKs after
 * checking that the client app is installed. Weibo and SMS first store content on the shared
 * UMSocialService and then post through postShare, whose SocialPostListener reports successful
 * invites. The QQ and WeChat API objects are created lazily on first use and then reused, and
 * release drops the QQ ones. Most paths use mActivity, which is set only when the constructor
 * receives an Activity.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.domain.ShareInfo;
import com.melvenix.android.image.ImageLoaderUtils;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.config.ApiUrls;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.model.UrlBundleUtils;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.dornemex.eas.eclite.ui.utils.Base64Util;
import com.dornemex.eas.eclite.ui.utils.bitmap.BitmapUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SmsHandler;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareHelper {

    /**
     * Set only when the constructor's Context is an Activity; otherwise it stays null and is still
     * passed to the SDKs, toasts and reporters below.
     */
    Activity mActivity;

    public final static String smsChannel = "sms"; // 短信
    public final static String weiboChannel = "weibo"; // 微博
    public final static String wechatChannel = "wechat"; // 微信
    public final static String momentsChannel = "moments"; // 微信朋友圈
    public final static String qqChannel = "qq"; // QQ
    public final static String qzoneChannel = "qzone"; // QQ空间
    public final static String msgChannel = "msg";

    public final static String blankValue = "";
    public final static String xtAppId = "YOUR_XT_APP_ID";

    public static final String wxShowMsgTitleKey = "showmsg_title";
    public static final String wxShowMsgMessageKey = "showmsg_message";
    public static final String wxShowMsgThumbKey = "showmsg_thumb_data";
    public static final String wxAppId = "YOUR_WECHAT_APP_ID";

    /**
     * One service per helper. shareToWeibo and shareBySms write content and media onto it before
     * postShare reads them, so that state carries over between shares until it is overwritten.
     */
    public UMSocialService socialService;
    /**
     * Edge length in pixels of the square thumbnail built for WeChat image shares.
     */
    private final int thumbSize = 150;

    private Tencent tencent;
    /**
     * Created by initTencent and read by QqShareTask on a worker thread. Whether it is null
     * decides if initTencent builds a new instance.
     */
    QQShare qqShare;

    public ShareHelper(Context context) {
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    private void postShare(Activity activity, SHARE_MEDIA platform,
            final int shareStatisticsType) {
        // The SDK's own result toast is turned off. The listener gets the statistics type,
        // platform and activity so it can pick the invite label when the share succeeds.
        socialService.getConfig().closeToast();
        socialService.postShare(activity, platform, new SocialPostListener(this, shareStatisticsType, platform, activity));
    }

    private void startQqShare(final Bundle bundle, final int shareType) {
        // Each QQ share starts its own thread, so shareToQq returns before the QQ SDK is called.
        new Thread(new QqShareTask(this, bundle, shareType)).start();
    }
    
    /**
     * Builds the payload for sharing a chat message and passes it to
     * WpsShareHelper.launchDeepLink. With a null message it uses the ShareInfo's icon, content and
     * URL instead. Any early return skips the launch entirely.
     */
    private void buildShareBundle(MessageItem msg, ChatGroup group,
            ShareInfo shareInfo) {
        Bundle bundle = new Bundle();
        if (msg == null) {
            bundle.putString("pictures", shareInfo.shareIconUrl);
            // With no message, content is the share text and URL on two lines: shareContent "Hi"
            // and shareUrl "U" give "Hi\nU".
            bundle.putString("content", shareInfo.shareContent + "\n"
                    + shareInfo.shareUrl);
        } else {
            String content = msg.content;
            String imageUrl;
            String photoPath = null;
            // Type 4 carries an image that is shared only if already cached. Its file bytes go
            // Base64-encoded into imageData; an uncached image shows a toast and launches nothing.
            if (msg.msgType == 4) {
                imageUrl = SendMessageItem.getMsgImageUrl(msg);
                if (!ImageLoaderUtils.isCached(imageUrl)) {
                    ToastUtil.showToast(mActivity, "\u672a\u4e0b\u8f7d\u7684\u8d44\u6e90\u4e0d\u53ef\u5206\u4eab");
                    return;
                }
                photoPath = ImageLoaderUtils.getCachedFile(imageUrl)
                        .getAbsolutePath();
                bundle.putString("imageData", Base64Util.encode(FileUtils2
                        .readFileBytes(photoPath)));
            } else if (msg.msgType == 6) {
                // Type 6 with no params returns without a toast or a launch.
                if (msg.param == null || msg.param.isEmpty()) {
                    return;
                }
                // Content becomes the first param's title, name and value, each trimmed, on three
                // lines. The picture falls back to the group's header photo when the param has
                // none.
                content = StringUtils2.trim(msg.param.get(0).title) + "\n"
                        + StringUtils2.trim(msg.param.get(0).name) + "\n"
                        + StringUtils2.trim(msg.param.get(0).value);
                imageUrl = msg.param.get(0).imageUrl;
                imageUrl = StringUtils2.isEmpty(imageUrl) ? ImageLoaderUtils
                        .getHeaderPhotoUrl(group) : imageUrl;
                bundle.putString("pictures", imageUrl);
            } else if (msg.msgType != 2) {
                if ((msg.msgType == 8 || msg.msgType == 10)
                        && msg.param != null && !msg.param.isEmpty()) {
                    if (TextUtils.isEmpty(content)) {
                        content = StringUtils2.isImageType(msg.param.get(0).type) ? "\u5206\u4eab\u56fe\u7247"
                                : "\u5206\u4eab\u6587\u4ef6";
                    }
                    bundle.putString("attachments", msg.param.get(0).picUrl);
                    bundle.putString("attachmentsNames", msg.param.get(0).name);
                }
            }
            // Reached by every message branch that did not return, including types that match none
            // of the branches above.
            bundle.putString("content", content);
        }
        // Every path that does not return early ends here with the SHARE target.
        WpsShareHelper.launchDeepLink(mActivity, bundle, WpsShareHelper.ShareTarget.SHARE);
    }

    /**
     * Returns capture group 1 of the first match whose group 1 is non-empty. The input comes back
     * unchanged when either argument is empty or no match qualifies. The pattern needs at least
     * one capturing group, or group(1) throws IndexOutOfBoundsException. For example, source
     * "ab12" with pattern "b(\\d+)" gives "12".
     */
    private String extractByPattern(String source, String pattern) {
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(pattern)) {
            Pattern reg = Pattern.compile(pattern);
            Matcher matcher = reg.matcher(source);
            while (matcher.find()) {
                if (!TextUtils.isEmpty(matcher.group(1))) {
                    source = matcher.group(1);
                    break;
                }
            }
        }
        return source;
    }

    /**
     * Builds a WeChat request id from the type followed by the current time in milliseconds: "web"
     * at 12345 ms gives "web12345", and a null type gives just the digits.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : (type + System.currentTimeMillis());
    }

    private void shareToQq(ShareInfo shareInfo) {
        // Plain text (shareType 1) is not shared to QQ, and this returns before the event is
        // reported.
        if (shareInfo == null || shareInfo.shareType == 1) {
            return;
        }
        EventReporter.reportEventLabel(mActivity,
                shareInfo.shareStatisticsTraceTag, "QQ");
        // Without the QQ client installed, only a toast is shown.
        if (DeviceUtils.isPackageInstalled("com.tencent.mobileqq")) {
            initTencent(mActivity);
            Bundle bundle = new Bundle();
            // Type 2 sends a local image path; type 3 sends a title, summary, optional target URL
            // and icon. Any other type still sends a bundle holding only cflag.
            switch (shareInfo.shareType) {
            case 2:
                bundle.putInt("req_type", 5);
                bundle.putString("imageLocalUrl", shareInfo.sharePhotoUrl);
                break;
            case 3:
                bundle.putInt("req_type", 1);
                bundle.putString("title", shareInfo.shareTitle);
                String keyword = mActivity
                        .getString(R.string.invite_ling_qq_fixed);
                String summary = shareInfo.shareContent;
                // The summary is narrowed to the first non-empty capture, using the
                // invite_ling_qq_fixed string resource as the regex, or kept whole when nothing
                // matches.
                summary = extractByPattern(summary, keyword);
                bundle.putString("summary", summary);
                if (shareInfo.shareUrl != null) {
                    bundle.putString("targetUrl", shareInfo.shareUrl);
                }
                bundle.putString("imageUrl", shareInfo.shareIconUrl);
                break;
            }
            bundle.putInt("cflag", 2);
            // shareStatisticsType becomes the task's shareType, which QqShareListener uses to
            // choose the invite label.
            startQqShare(bundle, shareInfo.shareStatisticsType);
        } else {
            ToastUtil.showToast(DeviceUtils.getContext(), "\u5206\u4eab\u5931\u8d25\uff0c\u4f60\u672a\u5b89\u88c5QQ\u5ba2\u6237\u7aef");
        }
    }

    private void initTencent(Context context) {
        // Keyed on qqShare rather than tencent, so after release the next QQ share rebuilds both.
        if (qqShare == null) {
            tencent = Tencent.createInstance("", context);
            qqShare = new QQShare(context, tencent.getQQToken());
        }
    }

    private void initWeChat(Context context) {
        // wxApi is static and is never reset here, so it is created and registered only while
        // null. Later helpers reuse the first instance and its context.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
            wxApi.registerApp(wxAppId);
        }
    }

    private static IWXAPI wxApi;

    private void shareToWeChat(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        // The label is chosen by timeline versus chat and recorded before the install check, so it
        // is logged even when WeChat is missing.
        if (shareInfo.isShareToFriendCircle) {
            EventReporter.reportEventLabel(mActivity,
                    shareInfo.shareStatisticsTraceTag, "\u670b\u53cb\u5708");
        } else {
            EventReporter.reportEventLabel(mActivity,
                    shareInfo.shareStatisticsTraceTag, "\u5fae\u4fe1");
        }
        if (DeviceUtils.isPackageInstalled("com.tencent.mm")) {
            initWeChat(mActivity);
            WXMediaMessage msg = new WXMediaMessage();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            switch (shareInfo.shareType) {
            // Webpage share picks the thumbnail from non-empty thumbData first, then the cached
            // icon bitmap, then the launcher icon. With no thumbData and a null icon URL, no
            // thumbnail is set.
            case 3: {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareInfo.shareUrl;
                msg.mediaObject = webpage;
                msg.title = shareInfo.shareTitle;
                msg.description = shareInfo.shareContent;
                Bitmap bmp = null;
                if (shareInfo.thumbData != null && shareInfo.thumbData.length > 0) {
                    msg.thumbData = shareInfo.thumbData;
                } else if (shareInfo.shareIconUrl != null) {
                    bmp = ImageLoaderUtils
                            .findCachedBitmap(shareInfo.shareIconUrl);
                    if (bmp != null && !bmp.isRecycled()) {
                        msg.setThumbImage(bmp);
                    } else {
                        bmp = BitmapFactory.decodeResource(
                                mActivity.getResources(),
                                R.drawable.ic_launcher);
                        if (bmp != null && !bmp.isRecycled()) {
                            msg.setThumbImage(bmp);
                        }
                    }
                }
                req.transaction = buildTransaction("web");
                break;
            }
            // Text share uses the same combined content-and-URL string as both text and
            // description.
            case 1: {
                WXTextObject textObj = new WXTextObject();
                textObj.text = ShareInfo.getContentWithUrl(shareInfo);
                msg.mediaObject = textObj;
                msg.description = ShareInfo.getContentWithUrl(shareInfo);
                req.transaction = buildTransaction("text");
                break;
            }
            // Image share with a missing file shows a toast and returns before sendReq, so no
            // invite flag is set. An existing file is sent by path with a thumbnail scaled from
            // it. With no path, non-empty thumbData serves as both the image and the thumbnail.
            case 2: {
                String photoPath = shareInfo.sharePhotoUrl;
                if (photoPath != null) {
                    File file = new File(photoPath);
                    if (!file.exists()) {
                        ToastUtil
                                .showToast(DeviceUtils.getContext(), "\u56fe\u7247\u4e0d\u5b58\u5728");
                        return;
                    }
                    WXImageObject pic = new WXImageObject();
                    pic.setImagePath(photoPath);
                    msg.mediaObject = pic;
                    Bitmap bmp = BitmapFactory.decodeFile(photoPath);
                    if (bmp != null && !bmp.isRecycled()) {
                        // Aspect ratio is not kept: a 300x600 photo becomes a 150x150 thumbnail,
                        // and the full-size decode is recycled afterwards.
                        Bitmap newBmp = Bitmap.createScaledBitmap(bmp,
                                thumbSize, thumbSize, true);
                        bmp.recycle();
                        msg.thumbData = BitmapUtils.bmpToByteArray(newBmp, true);
                    }
                } else if (shareInfo.thumbData != null
                        && shareInfo.thumbData.length > 0) {
                    msg.thumbData = shareInfo.thumbData;
                    WXImageObject pic = new WXImageObject();
                    pic.imageData = shareInfo.thumbData;
                    msg.mediaObject = pic;
                }
                req.transaction = buildTransaction("img");
                break;
            }
            // Other types leave msg without a media object and req without a transaction, yet the
            // request is still sent below.
            default:
                break;
            }

            req.message = msg;
            // isShareToFriendCircle alone picks timeline versus chat; share sets it for target 7.
            if (shareInfo.isShareToFriendCircle) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            wxApi.sendReq(req);
            
            // The invite flags are set as soon as the request is handed to WeChat, not on a
            // confirmed result. Types other than 1 and 2 set neither flag.
            if(shareInfo.shareStatisticsType == 1){
                AppSettings.setLinkInvitesWx(true);
            }else if(shareInfo.shareStatisticsType == 2){
                AppSettings.setFaceInvitesWx(true);
            }
            
        } else {
            ToastUtil.showToast(DeviceUtils.getContext(), "\u5206\u4eab\u5931\u8d25\uff0c\u4f60\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
        }
    }

    private void shareToWeibo(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        EventReporter.reportEventLabel(mActivity,
                shareInfo.shareStatisticsTraceTag, "\u5fae\u535a");

        // Content and media must be written onto socialService before postShare, because the post
        // reads them from the service.
        String content = ShareInfo.getContentWithUrl(shareInfo);
        socialService.setShareContent(content);
        socialService.getConfig().setDefaultShareLocation(false);

        // Media is a decoded local photo first, then thumbData. Otherwise it is set to null so an
        // image from an earlier share on this service is not reused.
        if (!TextUtils.isEmpty(shareInfo.sharePhotoUrl)) {
            UMImage image = new UMImage(mActivity,
                    BitmapFactory.decodeFile(shareInfo.sharePhotoUrl));
            socialService.setShareMedia(image);
        } else if (shareInfo.thumbData != null && shareInfo.thumbData.length > 0) {
            UMImage image = new UMImage(mActivity, shareInfo.thumbData);
            socialService.setShareMedia(image);
        } else {
            socialService.setShareMedia(null);
        }

        postShare(mActivity, SHARE_MEDIA.SINA, shareInfo.shareStatisticsType);
    }

    private void shareBySms(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        EventReporter.reportEventLabel(mActivity,
                shareInfo.shareStatisticsTraceTag, "\u77ed\u4fe1");

        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();

        SmsShareContent smsContent = new SmsShareContent();
        // The text gets a download hint pointing at the server's appShare page appended; a null
        // shareContent shows up as the text "null" in front of it.
        String url = ApiUrls.getBaseUrl() + "/html/appShare/index.html";
        String downloadTips = "\u8bf7\u70b9\u51fb" + url + "\u4e0b\u8f7d\u624b\u673a\u5ba2\u6237\u7aef\u3002";
        smsContent.setShareContent(shareInfo.shareContent + downloadTips);

        // Image choice follows the same photo-then-thumbData order as Weibo.
        if (!TextUtils.isEmpty(shareInfo.sharePhotoUrl)) {
            UMImage image = new UMImage(mActivity,
                    BitmapFactory.decodeFile(shareInfo.sharePhotoUrl));
            smsContent.setShareImage(image);
        } else if (shareInfo.thumbData != null && shareInfo.thumbData.length > 0) {
            UMImage image = new UMImage(mActivity, shareInfo.thumbData);
            smsContent.setShareImage(image);
        } else {
            smsContent.setShareImage(null);
        }
        // The whole SMS content object is stored as the service's share media before posting.
        socialService.setShareMedia(smsContent);
        postShare(mActivity, SHARE_MEDIA.SMS, shareInfo.shareStatisticsType);
    }

    private void shareMessage(final ShareInfo shareInfo) {
        // No null check here, because share already returns on a null ShareInfo before
        // dispatching.
        buildShareBundle(shareInfo.shareMsg, shareInfo.group, shareInfo);
    }

    private void shareToLightApp(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // shareMsgTitle fills title, text and theme, and shareContent fills content and
        // cellContent. The bundle opens the contact picker, and the event is reported only after
        // that activity is started.
        bundle.putString("shareType", UrlBundleUtils.ShareContentType.LIGHT_APP
                .value());
        bundle.putString("title", shareInfo.shareMsgTitle);
        bundle.putString("text", shareInfo.shareMsgTitle);
        bundle.putString("theme", shareInfo.shareMsgTitle);
        bundle.putString("content", shareInfo.shareContent);
        bundle.putString("cellContent", shareInfo.shareContent);
        bundle.putString("sharedObject", UrlBundleUtils.ShareTarget.ALL.value());
        bundle.putString("thumbData",
                Base64Util.encode(shareInfo.thumbData));
        bundle.putString("webpageUrl", shareInfo.shareUrl);
        bundle.putString("appName", shareInfo.shareAppName);
        bundle.putString("appId", xtAppId);

        ActivityNavigator.startActivityWithBundle(mActivity,
                PersonContactsSelectActivity.class, bundle);
        EventReporter.reportEventLabel(mActivity,
                shareInfo.shareStatisticsTraceTag, "\u7b7e\u5230\u8bb0\u5f55\u6d88\u606f\u5206\u4eab");
    }

    final void reportInvite(final Activity activity, final String channel) {
        // Records one invite_send event whose map holds a single fixed key mapped to the channel
        // label passed in by the listeners.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("\u9080\u8bf7\u6210\u529f\u7c7b\u578b", channel);
        EventReporter.reportEventWithMap(activity, "invite_send", map);
    }

    /**
     * Clears both QQ objects so the next shareToQq recreates them through initTencent; the static
     * wxApi is left as is.
     */
    public void release() {
        if (tencent != null) {
            tencent = null;
        }
        if (qqShare != null) {
            qqShare.releaseResource();
            qqShare = null;
        }
    }

    /**
     * Invoke share
     */
    public void share(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        // Targets 2 and 7 both use shareToWeChat. Target 7 first sets isShareToFriendCircle on the
        // passed object, and the flag stays set if the caller reuses that object. Unknown targets
        // do nothing.
        switch (shareInfo.shareTarget) {
        case 1:
            shareToQq(shareInfo);
            break;
        case 2:
            shareToWeChat(shareInfo);
            break;
        case 3:
            shareToWeibo(shareInfo);
            break;
        case 4:
            shareBySms(shareInfo);
            break;
        case 5:
            shareMessage(shareInfo);
            break;
        case 6:
            shareToLightApp(shareInfo);
            break;
        case 7:
            shareInfo.isShareToFriendCircle = true;
            shareToWeChat(shareInfo);
            break;
        default:
            break;
        }
    }

}
