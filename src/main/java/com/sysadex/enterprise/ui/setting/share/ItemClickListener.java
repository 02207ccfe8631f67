/*
 * Handles a tap on a cell of the share grid. It closes the dialog and maps the tapped item's label
 * resource to a target code on the dialog's pending share info. For four of the five labels it
 * also passes a target name to the dialog's listener, then hands the info to the dialog's share
 * manager. When no share info is set, the tap only dismisses the dialog.
 */
package com.sysadex.enterprise.ui.setting.share;

import android.view.View;
import android.widget.AdapterView;

import com.sysadex.enterprise.R;

class ItemClickListener implements AdapterView.OnItemClickListener{

	final ShareDialog dialog;
	ItemClickListener(ShareDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		dialog.dismiss();
		// The position indexes shareItems directly because the dialog's adapter is built over that
		// same list, so the grid order and the list order match.
		ShareDialog.ShareItem item = dialog.shareItems.get(pos);
		if(dialog.shareInfo!=null){
			switch (item.labelRes) {
			case R.string.invite_link_share_qq:
				dialog.shareInfo.shareTarget =ShareInfo.SHARE_TARGET_QQ;
				if(dialog.shareListener!=null){
					dialog.shareListener.onShareTarget("qq");
				}
				break;
			case R.string.invite_link_share_wx:
				dialog.shareInfo.shareTarget =ShareInfo.SHARE_TARGET_WX;
				if(dialog.shareListener!=null){
					dialog.shareListener.onShareTarget("wechat");
				}
				break;
			case R.string.invite_link_share_wb:
				dialog.shareInfo.shareTarget =ShareInfo.SHARE_TARGET_WB;
				if(dialog.shareListener!=null){
					dialog.shareListener.onShareTarget("weibo");
				}
				break;
			case R.string.invite_link_share_msg:
				dialog.shareInfo.shareTarget =ShareInfo.SHARE_TARGET_SMS;
				if(dialog.shareListener!=null){
					dialog.shareListener.onShareTarget("sms");
				}
				break;
			// This label sets a target code but sends no listener callback.
			case R.string.invite_link_share_bl:
				dialog.shareInfo.shareTarget =ShareInfo.SHARE_TARGET_BL;
				break;
			default:
				break;
			}
			// This runs for any label, including one that matches no case; shareTarget then keeps
			// whatever value it already had.
			dialog.shareHelper.share(dialog.shareInfo);
		}
	}
}
