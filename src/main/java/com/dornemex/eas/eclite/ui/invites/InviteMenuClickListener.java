/*
 * Routes taps on the colleague-invite menu items to the matching invite channel: phone number,
 * contacts, web batch import, link, QR code and a share entry. Non-admins are stopped with the
 * admin-only dialog unless invitationApproveDefault is "1".
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.ui.activity.InviteWebImportActivity;
import com.sysadex.enterprise.R;

class InviteMenuClickListener implements View.OnClickListener {
    final InvitesColleaguesActivity activity;

    InviteMenuClickListener(InvitesColleaguesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Either condition lets the tap through: the user is an admin, or invitationApproveDefault
        // equals "1" for any user.
        if (!activity.isAdmin && !"1".equals(activity.invitationApproveDefault)) {
            activity.showAdminOnlyDialog();
        } else {
            switch (view.getId()) {
                case R.id.invite_item_wechat:
                    AppSettings.setColleaguesWx(true);
                    activity.shareInvite(R.id.invite_item_wechat);
                    // Every channel except link and QR code records an open event with its channel
                    // label after it starts.
                    activity.trackInviteOpen("微信");
                    break;
                case R.id.invite_item_mobile:
                    activity.openPhoneNumberPage(1, "1");
                    activity.trackInviteOpen("手机号");
                    break;
                case R.id.invite_item_webimport:
                    activity.startActivity(new Intent(activity, InviteWebImportActivity.class));
                    activity.trackInviteOpen("网页版批量");
                    break;
                case R.id.invite_item_contacts:
                    activity.openSystemNumberPage(2, "2");
                    activity.trackInviteOpen("通讯录");
                    break;
                case R.id.invite_item_link:
                    // Link and QR code pass approveStatus instead of a fixed value, unlike the
                    // choice dialog, which passes "1" or "0".
                    activity.openLinkPage(activity.approveStatus, "3");
                    break;
                case R.id.invite_item_sweep:
                    activity.openQrcodePage(activity.approveStatus, activity.isAdmin);
                    break;
                default:
                    break;
            }
        }
    }
}
