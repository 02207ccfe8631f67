/*
 * Handles picks from a bottom list of share actions by matching the text of the picked label:
 * share, share to, open in browser or forward.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.model.MessageItem;

import java.util.ArrayList;

class ShareMenuListener implements BottomListDialog.IndexSelectListener {
	final NewsWebViewActivity activity;
	final ArrayList menuItems;
	final MessageItem shareTarget;
	
	ShareMenuListener(NewsWebViewActivity outer, ArrayList items, MessageItem target) {
		activity = outer;
		menuItems = items;
		shareTarget = target;
	}
	
    @Override
    public void onIndexPicked(int index) {
        // When a title bar exists and its top-right button is not visible, every pick is ignored.
        if (activity.getTitleBar() != null && activity.getTitleBar().getTopRightBtn().getVisibility() != View.VISIBLE) {
            return;
        }
        // index must lie within menuItems and each item must be a String, or a runtime exception
        // is thrown.
        String item = (String) menuItems.get(index);
        if ("分享".equals(item)) {
            activity.shareMessage(shareTarget);
        } else if ("分享到".equals(item)) {
        	activity.shareRecMessage(shareTarget, activity.group);
        } else if ("在浏览器中打开".equals(item)) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The current WebView URL passes through stripTicket before it is handed to
                // another app.
                Uri content_url = Uri.parse(activity.stripTicket(activity.webView.getUrl()));
                intent.setData(content_url);
                activity.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showToast(activity, "请安装第三方浏览器后打开!");
            }
        } else if ("转发".equals(item)) {
            ActivityNavigator.forwardMessageToContacts(activity, shareTarget, activity.group);
        }
    }
}
