/*
 * Handles picks from the title bar's plus popup in NewMsgFragment. It dismisses the popup first,
 * then switches on the chosen item's string resource id to open contact selection, the QR scanner,
 * voice meeting contact selection, the my-computer file screen or colleague invitation, reporting
 * an analytics event for each. Unknown ids only close the popup.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;

import com.google.zxing.preview.QrCodeCameraPreviewActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.widget.PopupMenuWindow.PopupItemClickListener;
import com.dornemex.eas.eclite.ui.utils.FileOpenUtils;

class NewMsgPopupItemClickListener implements PopupItemClickListener{

	final NewMsgFragment newMsgFragment;
	
	NewMsgPopupItemClickListener(NewMsgFragment newMsgFragment){
		this.newMsgFragment = newMsgFragment;
	}
	
	@Override
	public void onPopItemClick(int itemResId) {
		newMsgFragment.titleBar.getPopUpWindow().dismiss();
		// Items are keyed by their string resource ids, so the cases must use the same ids the
		// popup menu was built with.
		switch (itemResId) {

		// 新的发起会话
		case R.string.titlebar_popupwinodw_item_moretalk:
			// The boolean passed to openContactSelect tells the internal session case (false)
			// apart from the external one at the end (true).
			ActivityNavigator.openContactSelect(newMsgFragment.mActivity,false);
			EventReporter.reportEvent(newMsgFragment.mActivity, "shortcut_new_session");
			EventReporter.reportKpiSource(newMsgFragment.mActivity, "发起会话");
			break;

		// 扫一扫
		case R.string.titlebar_popupwinodw_item_saoyisao:
			newMsgFragment.startActivity(new Intent(newMsgFragment.mActivity,
					QrCodeCameraPreviewActivity.class));
			EventReporter.reportEventLabel(newMsgFragment.mActivity,
					"shortcut_scan_open", "+号打开");
			break;

		// 会议
		case R.string.titlebar_popupwinodw_item_voicemeeting:
			ActivityNavigator.openContactSelectWithVoice(newMsgFragment.mActivity, true);
			EventReporter.reportEvent(newMsgFragment.mActivity,
					"shortcut_new_voicemeeting");
			break;

		// 我的电脑
		case R.string.titlebar_popupwinodw_item_mycomputer:
			FileOpenUtils.openMyComputer(newMsgFragment.mActivity);
			EventReporter.reportEvent(newMsgFragment.mActivity, "myfile_extrans");

			break;
		// 添加同事
		case R.string.titlebar_popupwinodw_item_invente:
			ActivityNavigator.inviteColleague(newMsgFragment.mActivity, "来自+号");
			EventReporter.reportEventLabel(newMsgFragment.mActivity, "menu_invite", "add");
			break;// 外部发起会话
		case R.string.titlebar_popupwinodw_item_moretalk_ext:
			ActivityNavigator.openContactSelect(newMsgFragment.mActivity,true);
			EventReporter
					.reportEvent(newMsgFragment.mActivity, "shortcut_new_session_ext");
			EventReporter.reportKpiSource(newMsgFragment.mActivity, "发起外部会话");
			break;
		default:
			break;
		}
	
	}

}
