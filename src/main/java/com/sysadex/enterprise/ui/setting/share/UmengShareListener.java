/*
 * Callback for the Umeng posts that ShareManager starts for Weibo and SMS. It keeps the invite
 * statistics type and the target media. When the SDK reports success, it records an invite-success
 * event through ShareManager with a label chosen from both; start and non-success codes record
 * nothing.
 */
package com.sysadex.enterprise.ui.setting.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;

class UmengShareListener implements SocializeListeners.SnsPostListener {

	final ShareManager mShareManager;
	final int inviteType;
	final SHARE_MEDIA medie;
	final Activity activity;

	UmengShareListener(ShareManager manager, int type,
			SHARE_MEDIA medie, Activity activity) {
		mShareManager = manager;
		inviteType = type;
		this.medie = medie;
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {
		if (eCode == StatusCode.ST_CODE_SUCCESSED) {
			if (1 == inviteType) {
				if (medie == SHARE_MEDIA.SINA) {
					mShareManager.recordInviteSuccess(activity, "链接邀请->微博分享");
				} else if (medie == SHARE_MEDIA.SMS) {
					mShareManager.recordInviteSuccess(activity, "链接邀请->短信分享");
				}
			} else if (2 == inviteType) {
				mShareManager.recordInviteSuccess(activity, "面对面邀请->微博分享");
			}
		}
	}

}
