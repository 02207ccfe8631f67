/*
 * Listener passed by ShareHelper.postShare to the social SDK's post call. It keeps the statistics
 * type, platform and activity, and records an invite through the helper when the share reports
 * success.
 */
package com.melvenix.android.util;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SocialPostListener implements SocializeListeners.SnsPostListener {

    final ShareHelper helper;
    final int shareType;
    final SHARE_MEDIA media;
    final Activity activity;

    SocialPostListener(ShareHelper helper, int shareType, SHARE_MEDIA media,
            Activity activity) {
        this.helper = helper;
        this.shareType = shareType;
        this.media = media;
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
            SocializeEntity entity) {
        // Only the success code records anything. Type 1 picks the label by platform, SINA or SMS;
        // type 2 records one fixed label whatever the platform; other types record nothing.
        if (eCode == StatusCode.ST_CODE_SUCCESSED) {
            if (1 == shareType) {
                if (media == SHARE_MEDIA.SINA) {
                    helper.reportInvite(activity, "\u94fe\u63a5\u9080\u8bf7->\u5fae\u535a\u5206\u4eab");
                } else if (media == SHARE_MEDIA.SMS) {
                    helper.reportInvite(activity, "\u94fe\u63a5\u9080\u8bf7->\u77ed\u4fe1\u5206\u4eab");
                }
            } else if (2 == shareType) {
                helper.reportInvite(activity, "\u9762\u5bf9\u9762\u9080\u8bf7->\u5fae\u535a\u5206\u4eab");
            }
        }
    }
}
