/*
 * Sends a ShareInfo to QQ, WeChat, Weibo, SMS or a chat group, and share() picks the target from
 * shareInfo.shareTarget. Each target reports an analytics label from shareMode and
 * shareStatisticsTraceTag, builds the platform payload from shareType, and hands it to the
 * matching SDK. QQ goes through a background QqShareTask, WeChat through a static IWXAPI, Weibo
 * and SMS through the Umeng socialService with a UmengShareListener, and chat groups through a
 * deep link. SDK objects are created lazily on first use, and recycle() drops the QQ ones so they
 * are rebuilt later. Success callbacks come back to recordInviteSuccess.
 */
package com.sysadex.enterprise.ui.setting.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.utils.bitmap.BitmapUtils;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.util.WpsShareHelper;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.config.ApiUrls;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.ui.utils.Base64Util;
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

public class ShareManager {

	public static final String wechatChannel = "wechat";
	public static final String momentsChannel = "moments";
	public static final String qqChannel = "qq";
	public static final String qzoneChannel = "qzone";
	public static final String weiboChannel = "weibo";
	public static final String smsChannel = "sms";
	public static final String showmsgTitleKey = "showmsg_title";
	public static final String showmsgMessageKey = "showmsg_message";
	public static final String showmsgThumbDataKey = "showmsg_thumb_data";
	public static final String qqAppIdBackup = "QQ_APP_ID_PLACEHOLDER";

	/**
	 * Static, so one WeChat API object is created and registered per process and shared by every
	 * ShareManager; recycle() leaves it in place.
	 */
	private static IWXAPI wxApi;
	private Tencent tencent;
	/**
	 * Package-private because QqShareTask calls shareToQQ on it; null until initTencent runs, and
	 * null again after recycle().
	 */
	QQShare qqShare;
	public UMSocialService socialService;
	/**
	 * Width and height in pixels of the square thumbnail built for WeChat image shares.
	 */
	private final int thumbSize = 150;

	/**
	 * Set only when the constructor receives an Activity. The share paths pass it to analytics,
	 * SDK calls, toasts and resource lookups, so they expect an Activity context.
	 */
	Activity mActivity;

	public ShareManager(Context context) {
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
		if (context instanceof Activity) {
			mActivity = (Activity) context;
		}
	}

	/**
	 * Reports an "invite_send" analytics event whose single map entry carries the channel label;
	 * the QQ and Umeng success callbacks call it.
	 */
	final void recordInviteSuccess(Activity activity, String channel) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("邀请成功类型", channel);
		EventReporter.reportEventWithMap(activity, "invite_send", result);
	}

	private void shareViaUmeng(final Activity activity, final SHARE_MEDIA medie, final int inviteType) {

		// Turns off the Umeng SDK's own toast before posting; the UmengShareListener gets the
		// invite type and media so that a success can be labelled per channel.
		socialService.getConfig().closeToast();
		socialService.postShare(activity, medie, new UmengShareListener(this, inviteType, medie, activity));
	}

	/**
	 * Builds a WeChat transaction id by appending the current millisecond time to the type, e.g.
	 * "img" at 1234 ms gives "img1234"; a null type yields only the time digits.
	 */
	public static String buildTransaction(final String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();

	}

	private void initTencent(Context context) {
		// Lazy set-up keyed on qqShare, so a call after recycle() builds a fresh Tencent instance
		// and QQShare.
		if (qqShare == null) {
			tencent = Tencent.createInstance("QQ_SHARE_APP_ID_PLACEHOLDER", context);
			qqShare = new QQShare(context, tencent.getQQToken());
		}
	}

	private void initWechat(Context context) {
		// Created and registered once; later calls reuse the static object, including calls from
		// new ShareManager instances.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER", true);
			wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
		}
	}

	/**
	 * Releases the QQShare resources and clears both QQ fields; the next QQ share re-creates them
	 * through initTencent.
	 */
	public void recycle() {
		tencent = null;
		if (qqShare != null) {
			qqShare.releaseResource();
			qqShare = null;
		}
	}

	/**
	 * 邀请到QQ
	 */
	private void shareToQq(final ShareInfo shareInfo) {
		// Text-only shares (shareType 1) are not handled on this path and return before any
		// statistics are reported.
		if (shareInfo == null || shareInfo.shareType == 1) {
			return;
		}
		// 邀请人的统计
		if (shareInfo.shareMode == 1) {
			EventReporter.reportEventLabel(mActivity, shareInfo.shareStatisticsTraceTag, "推荐有礼QQ");
		} else {
			EventReporter.reportEventLabel(mActivity, shareInfo.shareStatisticsTraceTag, "QQ");
		}
		// The statistics event above is sent before this check, so it is recorded even when QQ is
		// not installed.
		if (!DeviceUtils.isPackageInstalled("com.tencent.mobileqq")) {
			ToastUtil.showToast(DeviceUtils.getContext(), "分享失败，你未安装QQ客户端");
			return;
		}

		initTencent(mActivity);

		// 1.创建bundle
		Bundle param = new Bundle();

		// 2.设置types字段
		switch (shareInfo.shareType) {
		// Image share: the bundle carries the local file path from sharePhotoUrl.
		case 2:
			param.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
			param.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareInfo.sharePhotoUrl);
			break;
		case 3:
			// Link share: title, a summary extracted from shareContent with the
			// invite_ling_qq_fixed pattern (the whole content when nothing matches), an optional
			// target URL and the network icon URL.
			param.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			// 标题
			param.putString(QQShare.SHARE_TO_QQ_TITLE, shareInfo.shareTitle);
			// 摘要：按固定格式从分享内容中提取
			param.putString(QQShare.SHARE_TO_QQ_SUMMARY,
					extractByPattern(shareInfo.shareContent, mActivity.getString(R.string.invite_ling_qq_fixed)));

			// 分享后点击跳转的链接
			if (shareInfo.shareUrl != null) {
				param.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareInfo.shareUrl);
			}
			param.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareInfo.shareIconUrl);// 图片网络地址
			break;
		// Any other shareType sends a bundle holding only the extra flag set below.
		default:
			break;
		}

		// 3.设置附加标志
		param.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);

		// Passes the statistics type along so that QqShareListener can label a successful invite.
		shareToQqInBackground(param, shareInfo.shareStatisticsType);

	}

	private void shareToQqInBackground(final Bundle param, final int type) {

		// Each call starts a new thread running a QqShareTask, so shareToQQ runs off the caller's
		// thread.
		new Thread(new QqShareTask(this, param, type)).start();

	}

	private void shareToWechat(final ShareInfo shareInfo) {
		if (shareInfo == null) {
			return;
		}
		// 邀请人的统计
		if (shareInfo.shareMode == 1) {
			EventReporter.reportEventLabel(mActivity, shareInfo.shareStatisticsTraceTag, "推荐有礼微信");
		} else if (shareInfo.shareMode == 2) {
			EventReporter.reportEventLabel(mActivity, shareInfo.shareStatisticsTraceTag, "签到微信");
		} else {
			EventReporter.reportEventLabel(mActivity, shareInfo.shareStatisticsTraceTag, "微信");
		}
		if (!DeviceUtils.isPackageInstalled("com.tencent.mm")) {
			ToastUtil.showToast(DeviceUtils.getContext(), "分享失败，你未安装微信客户端");
			return;
		}

		// Must run before wxApi.sendReq below, because wxApi is created here on first use.
		initWechat(mActivity);

		WXMediaMessage msg = new WXMediaMessage();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		switch (shareInfo.shareType) {
		// Text share: the same built text fills both the text object and the description.
		case 1:
			WXTextObject textObj = new WXTextObject();
			textObj.text = ShareInfo.buildShareText(shareInfo);

			msg.mediaObject = textObj;
			msg.description = ShareInfo.buildShareText(shareInfo);

			req.transaction = buildTransaction("text");
			break;
		case 2:

			// Image share prefers a local file; a missing file ends the call with a toast and
			// sends nothing.
			String imagePath = shareInfo.sharePhotoUrl;
			if (imagePath != null) {
				File file = new File(imagePath);
				if (!file.exists()) {
					ToastUtil.showToast(DeviceUtils.getContext(), "图片不存在");
					return;
				}

				WXImageObject imgObj = new WXImageObject();
				imgObj.setImagePath(imagePath);

				msg.mediaObject = imgObj;
				// 设置缩略图
				Bitmap bmp = BitmapFactory.decodeFile(imagePath);
				if (bmp != null && !bmp.isRecycled()) {
					// The full bitmap is scaled to a 150x150 thumbnail and recycled right after,
					// then the thumbnail is compressed into thumbData.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
					bmp.recycle();
					msg.thumbData = BitmapUtils.compressThumb(thumbBmp, true);
				}
			} else {
				// Without a path, the in-memory thumbData serves as both image and thumbnail; if
				// it is empty too, the message goes out with no media object.
				if (shareInfo.thumbData != null && shareInfo.thumbData.length > 0) {
					msg.thumbData = shareInfo.thumbData;

					WXImageObject imgObj = new WXImageObject();
					imgObj.imageData = shareInfo.thumbData;

					msg.mediaObject = imgObj;
				}

			}

			req.transaction = buildTransaction("img");
			break;
		case 3:
			// Web page share. The thumbnail comes from thumbData first, then the cached icon
			// bitmap, then the launcher icon; the last two apply only when shareIconUrl is set.
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareInfo.shareUrl;

			msg.mediaObject = webpage;
			msg.title = shareInfo.shareTitle;
			msg.description = shareInfo.shareContent;

			if (shareInfo.thumbData != null && shareInfo.thumbData.length > 0) {
				msg.thumbData = shareInfo.thumbData;
			} else {
				if (shareInfo.shareIconUrl != null) {

					// 先取缓存
					Bitmap bitmap = ImageLoaderUtils.findCachedBitmap(shareInfo.shareIconUrl);
					if (bitmap != null && !bitmap.isRecycled()) {
						msg.setThumbImage(bitmap);
					} else {
						Bitmap logo = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher);
						if (logo != null && !logo.isRecycled()) {
							msg.setThumbImage(logo);
						}
					}
				}
			}

			req.transaction = buildTransaction("web");
			break;
		default:
			break;
		}
		req.message = msg;

		// isShareToFriendCircle picks the timeline scene; otherwise the message goes to a chat
		// session.
		if (shareInfo.isShareToFriendCircle) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}

		wxApi.sendReq(req);

		// These settings flags are set right after the request is sent, without waiting for a
		// WeChat result, and only for statistics types 1 and 2.
		if (shareInfo.shareStatisticsType == 1) {
			AppSettings.setLinkInvitesWx(true);
		} else if (shareInfo.shareStatisticsType == 2) {
			AppSettings.setFaceInvitesWx(true);
		}
	}

	private void shareToWeibo(final ShareInfo shareInfo) {
		if (shareInfo != null) {
			// 邀请人的统计
			if (shareInfo.shareMode == 1) {
				EventReporter.reportEventLabel(mActivity, shareInfo.shareStatisticsTraceTag, "推荐有礼微博");
			} else {
				EventReporter.reportEventLabel(mActivity, shareInfo.shareStatisticsTraceTag, "微博");
			}
			// The Umeng service holds content and media as state, and shareViaUmeng posts whatever
			// was set here.
			socialService.setShareContent(ShareInfo.buildShareText(shareInfo));
			// 设置是否需要分享定位
			socialService.getConfig().setDefaultShareLocation(false);
			// 设置分享图片
			if (!TextUtils.isEmpty(shareInfo.sharePhotoUrl)) {
				// A non-empty photo path wins over thumbData; the file is decoded here on the
				// calling thread.
				socialService.setShareMedia(new UMImage(mActivity, BitmapFactory.decodeFile(shareInfo.sharePhotoUrl)));
			} else {
				if (shareInfo.thumbData != null && shareInfo.thumbData.length > 0) {
					socialService.setShareMedia(new UMImage(mActivity, shareInfo.thumbData));
				} else {
					// Clears any media set earlier on this service instance so it is not attached
					// to this post.
					socialService.setShareMedia(null);
				}
			}
			// 单独分享到新浪微博
			shareViaUmeng(mActivity, SHARE_MEDIA.SINA, shareInfo.shareStatisticsType);
		}

	}

	private void shareToSms(final ShareInfo shareInfo) {

		if (shareInfo != null) {
			// 邀请人的统计
			if (shareInfo.shareMode == 1) {
				EventReporter.reportEventLabel(mActivity, shareInfo.shareStatisticsTraceTag, "推荐有礼短信");
			} else {
				EventReporter.reportEventLabel(mActivity, shareInfo.shareStatisticsTraceTag, "短信");
			}
			// The SMS handler is added to the Umeng SDK before the SMS content is set and posted.
			SmsHandler smsHandler = new SmsHandler();
			smsHandler.addToSocialSDK();
			SmsShareContent smsShareContent = new SmsShareContent();
			// A download sentence built from ApiUrls.getBaseUrl() is appended to shareContent, so
			// the SMS ends with the client download link.
			String extraShareText = "请点击" + ApiUrls.getBaseUrl() + "/html/appShare/index.html下载手机客户端。";
			smsShareContent.setShareContent(shareInfo.shareContent + extraShareText);
			// 设置分享图片
			if (!TextUtils.isEmpty(shareInfo.sharePhotoUrl)) {
				// The image is chosen the same way as for Weibo: the decoded photo file, else
				// thumbData, else none.
				smsShareContent.setShareImage(new UMImage(mActivity, BitmapFactory.decodeFile(shareInfo.sharePhotoUrl)));
			} else {
				if (shareInfo.thumbData != null && shareInfo.thumbData.length > 0) {
					smsShareContent.setShareImage(new UMImage(mActivity, shareInfo.thumbData));
				} else {
					smsShareContent.setShareImage(null);
				}
			}
			socialService.setShareMedia(smsShareContent);
			// 单独分享到短信
			shareViaUmeng(mActivity, SHARE_MEDIA.SMS, shareInfo.shareStatisticsType);
		}
	}

	/**
	 * Treats fixed as a regular expression and returns capture group 1 of the first match where
	 * that group is non-empty; with no such match, or with empty input, it returns content
	 * unchanged. The pattern needs at least one capturing group. Example: content "Code: ab12 end"
	 * with pattern "Code: (\w+)" gives "ab12".
	 */
	private String extractByPattern(String content, String fixed) {
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(fixed)) {
			return content;
		}
		String result = content;
		Pattern pattern;
		Matcher matcher;
		pattern = Pattern.compile(fixed);
		matcher = pattern.matcher(content);
		while (matcher.find()) {
			if (!TextUtils.isEmpty(matcher.group(1))) {
				result = matcher.group(1);
				break;
			}
		}
		return result;
	}

	/**
	 * 直接分享到某个会话
	 */
	private void shareToChatGroup(final ShareInfo shareInfo) {

		// Relies on share() having rejected a null shareInfo; a null shareMsg switches
		// shareMessage to the link form.
		shareMessage(shareInfo.shareMsg, shareInfo.group, shareInfo);

	}

	private void shareMessage(MessageItem message, ChatGroup group, ShareInfo shareInfo) {

		// Builds the deep-link extras: "content" in every path, plus "pictures", "imageData" or
		// "attachments"/"attachmentsNames" depending on the message type.
		Bundle params = new Bundle();
		// No message: the icon is shared as the picture, and the content is followed by a newline
		// and the URL.
		if (message == null) {
			params.putString("pictures", shareInfo.shareIconUrl);
			params.putString("content", shareInfo.shareContent + "\n" + shareInfo.shareUrl);
		} else {
			String content = message.content;
			// Type 4 can only be shared once its image is in the loader cache; the cached file is
			// read and sent Base64-encoded in "imageData".
			if (message.msgType == 4) {
				String imageUrl = SendMessageItem.getMsgImageUrl(message);
				if (!ImageLoaderUtils.isCached(imageUrl)) {
					ToastUtil.showToast(mActivity, "未下载的资源不可分享");
					return;
				}
				byte[] bytes = FileUtils2.readFileBytes(ImageLoaderUtils.getCachedFile(imageUrl).getAbsolutePath());
				String encodeImageData = Base64Util.encode(bytes);
				params.putString("imageData", encodeImageData);
			} else if (message.msgType == 6) {
				// Type 6 needs at least one param entry; without one it sends nothing.
				if (message.param == null || message.param.isEmpty()) {
					return;
				}
				// The first entry's trimmed title, name and value, joined by newlines, replace the
				// message content.
				content = StringUtils2.trim(message.param.get(0).title) + "\n"
						+ StringUtils2.trim(message.param.get(0).name) + "\n"
						+ StringUtils2.trim(message.param.get(0).value);
				String pictures = message.param.get(0).imageUrl;
				// An empty image URL falls back to the group's header photo.
				params.putString("pictures", StringUtils2.isEmpty(pictures) ? ImageLoaderUtils.getHeaderPhotoUrl(group) : pictures);
			} else if (message.msgType == 2) {
				// 文本消息只分享内容
			} else if ((message.msgType == 8 || message.msgType == 10) && message.param != null
					&& !message.param.isEmpty()) {
				// Types 8 and 10 with params: empty content becomes a generic image or file
				// caption chosen by the first param's type, and that param's name and picture URL
				// go out as the attachment.
				if (TextUtils.isEmpty(content)) {
					content = StringUtils2.isImageType(message.param.get(0).type) ? "分享图片" : "分享文件";
				}

				String name = message.param.get(0).name;
				String picUrl = message.param.get(0).picUrl;

				params.putString("attachments", picUrl);
				params.putString("attachmentsNames", name);
			}
			// Type 2 and any other type send only the message content.
			params.putString("content", content);
		}
		// Hands the extras to WpsShareHelper as a SHARE deep link launched from mActivity.
		WpsShareHelper.launchDeepLink(mActivity, params, WpsShareHelper.ShareTarget.SHARE);
	}

	/**
	 * Dispatches on shareTarget: 1 QQ, 2 WeChat, 3 Weibo, 4 SMS, 5 chat group; any other value
	 * does nothing, and a null shareInfo is ignored.
	 */
	public void share(final ShareInfo shareInfo) {
		if (shareInfo == null) {
			return;
		}
		switch (shareInfo.shareTarget) {
		case 2:
			shareToWechat(shareInfo);
			break;
		case 1:
			shareToQq(shareInfo);
			break;
		case 3:
			shareToWeibo(shareInfo);
			break;
		case 4:
			shareToSms(shareInfo);
			break;
		case 5:
			shareToChatGroup(shareInfo);
			break;
		default:
			break;

		}
	}

}
