/*
 * Handles a tap on an app in the application grid. In delete mode it only warns about apps that
 * cannot be removed. Otherwise it reports the open and lets AppCenterHelper take built-in apps of
 * type 1. Local entries are opened by matching their drawable id, and other apps launch the
 * installed package or fall back to AppCenterHelper.openApp.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppCenterHelper;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.MessageRequestHelper;
import com.melvenix.android.util.RegisterFlowUtil;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.util.WpsShareHelper;
import com.melvenix.android.ui.activity.MobileCheckInActivity;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.activity.TodoActivity;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.ui.PublicSubscriptionActivity;
import com.dornemex.eas.eclite.ui.utils.PackageChecker;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class XTAppItemClickListener implements AdapterView.OnItemClickListener {
	final XTApplicationFragment fragment;

	XTAppItemClickListener(XTApplicationFragment xTApplicationFragment) {
		this.fragment = xTApplicationFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without an adapter the position cannot be resolved to an item, so the tap is ignored.
		if (fragment.adapter == null) {
			return;
		}
		AppInfo info = (AppInfo) fragment.adapter.getItem(position);

		// In delete mode a tap never opens anything; the not-editable toast appears only for items
		// whose isDeleted is false.
		if (fragment.adapter.isDelete()) {
			if (info != null && !info.isDeleted()) {
				ToastUtil.showToastWithDuration(fragment.mActivity,
						"企业管理员已设置该应用为不可编辑", Toast.LENGTH_SHORT);
			}
			return;
		}

		// Reporting happens before the type check, so a built-in app handled below is still
		// counted.
		if (info != null) {
			EventReporter.reportEventLabel(fragment.mActivity, "app_open",
					info.getAppName());
			MessageRequestHelper.reportAppId(info);
		}
		if (info != null && info.getAppType() == 1) {
			// A true return means the helper handled the app itself, so no further lookup is done.
			if (AppCenterHelper.handleBuiltInApp(fragment.mActivity, info)) {
				return;
			}
		}

		if (info == null) {
			return;
		}
		// Local entries carry their drawable resource id as a string, and that id selects the
		// action; an id matching no case does nothing.
		if (info.getDefaultDrawableId() != null) {
			Intent intent = new Intent();

			int imgId = Integer.parseInt(info.getDefaultDrawableId());
			switch (imgId) {
			case R.drawable.app_img_tianjia_normal:
				fragment.openAddApp();
				break;
			case R.drawable.app_img_daiban_normal:
				// Tasks and check-in open only when RegisterFlowUtil allows the login flow for
				// this activity.
				if (RegisterFlowUtil.getInstance().allowLoginFlow(
						fragment.mActivity, true)) {

					ActivityNavigator.startActivity2(fragment.mActivity,
							TodoActivity.class);
					EventReporter.reportEvent(fragment.mActivity,
							"app_tasks_open");
				}
				break;
			case R.drawable.app_img_qiandao_normal:
				if (RegisterFlowUtil.getInstance().allowLoginFlow(
						fragment.mActivity, true)) {
					intent.setClass(fragment.mActivity,
							MobileCheckInActivity.class);
					fragment.startActivity(intent);
					EventReporter.reportEvent(fragment.mActivity,
							"app_signin_open");

					// Clears the sign-in "new" flag once check-in has been opened.
					AppSettings.setAppSignNew(false);
				}
				break;
			case R.drawable.group_icon_subscription:
				intent.setClass(fragment.mActivity,
						PublicSubscriptionActivity.class);
				fragment.startActivity(intent);
				break;
			case R.drawable.doc_tip_transfer:
				Intent myFileIntent = new Intent(fragment.mActivity,
						MyFileActivity.class);
				myFileIntent.putExtra("titleName", "我的文件");
				myFileIntent.putExtra("fromApplication", true);
				fragment.startActivity(myFileIntent);
				EventReporter.reportEvent(fragment.mActivity, "app_myfile");
				break;
			case R.drawable.yzj_app_icon:
				// The share count from AccountSession is passed as the count extra of the deep
				// link.
				Bundle extras = new Bundle();
				extras.putString("count",
						String.valueOf(AccountSession.getShareTime()));
				WpsShareHelper.launchDeepLink(fragment.mActivity, extras,
						WpsShareHelper.ShareTarget.START);

				EventReporter.reportEvent(fragment.mActivity,
						"application_yzj");
				break;
			default:
			}
		} else {
			// Apps without a package name are opened through AppCenterHelper.openApp.
			if (StrUtils.isEmptyOrNullString(info.getPackageName())
					|| fragment.adapter.isDelete()) {
				if (!fragment.adapter.isDelete()) {
					AppCenterHelper.openApp(fragment.mActivity, info);
				}
			} else {
				// 演示包不显示讯通
				if ("10000".equals(UserPrefs.getNetworkId())
						&& "讯通".equals(info.getAppName())) {
					return;
				}

				// Installed packages are launched directly with their app type; otherwise openApp
				// takes over.
				if (PackageChecker.getInstance(fragment.mActivity).isInstalled(
						info.getPackageName())) {
					PackageChecker
							.getInstance(fragment.mActivity)
							.launchApp(info.getPackageName(),
									info.getAppType());
				} else {
					AppCenterHelper.openApp(fragment.mActivity, info);
				}
			}

			// This check runs after either launch path, so the meeting-notice event is reported
			// however the app was opened.
			if ("会议通知".equals(info.getAppName())) {
				EventReporter.reportEvent(fragment.mActivity,
						"app_mass_response_open");
			}
		}
	}
}
