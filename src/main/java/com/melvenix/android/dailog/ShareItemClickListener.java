/*
 * Handles a tap in the share grid. It dismisses the dialog, takes the ShareItem at the tapped
 * position, writes a target code into the ShareInfo according to the item's text resource, reports
 * a channel name to shareCallback for some entries and hands the content to ShareHelper.
 */
package com.melvenix.android.dailog;

import android.view.View;
import android.widget.AdapterView;

import com.sysadex.enterprise.R;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareOtherDialog owner;

    ShareItemClickListener(ShareOtherDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes on every tap, even when shareContent is null and nothing is shared.
        owner.dismiss();

        // The position matches shareItems because the grid adapter reads that same list.
        ShareOtherDialog.ShareItem item = owner.shareItems.get(position);

        if (null != owner.shareContent) {
            // The text resource acts as the key, so each entry needs a distinct string;
            // invite_link_share_wxcircle and invite_link_share_bl set a code without calling
            // shareCallback.
            switch (item.textRes) {
                case R.string.invite_link_share_wx:
                    owner.shareContent.shareTarget = 2;
                    if (owner.shareCallback != null) {
                        owner.shareCallback.onShareChosen("wechat");
                    }
                    break;
                case R.string.invite_link_share_wxcircle:
                    owner.shareContent.shareTarget = 7;
                    break;
                case R.string.invite_link_share_qq:
                    owner.shareContent.shareTarget = 1;
                    if (owner.shareCallback != null) {
                        owner.shareCallback.onShareChosen("qq");
                    }
                    break;
                case R.string.invite_link_share_wb:
                    owner.shareContent.shareTarget = 3;
                    if (owner.shareCallback != null) {
                        owner.shareCallback.onShareChosen("weibo");
                    }
                    break;
                case R.string.invite_link_share_bl:
                    owner.shareContent.shareTarget = 5;
                    break;
                case R.string.invite_link_share_msg:
                    owner.shareContent.shareTarget = 4;
                    if (owner.shareCallback != null) {
                        owner.shareCallback.onShareChosen("sms");
                    }
                    break;
                case R.string.sign_share_msg:
                    owner.shareContent.shareTarget = 6;
                    if (owner.shareCallback != null) {
                        owner.shareCallback.onShareChosen("msg");
                    }
                    break;
            }
            // Runs for any tapped item; an item matching no case leaves shareTarget at its
            // previous value. Example: tapping invite_link_share_qq sets the code 1, reports "qq",
            // then shares.
            owner.shareHelper.share(owner.shareContent);
        }
    }
}
