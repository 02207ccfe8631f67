/*
 * Shows a page that fetches an external invite link as soon as it is created and lets the user
 * copy or share it. onCreate takes the approval value from the launching intent, builds the views
 * and immediately sends a link request with request type "3", which InviteLinkLoadCallback
 * handles. Copy and share both depend on shareUrl, so taps made before it is set only show a
 * toast. ShareHelper is created in onCreate and released in onDestroy.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.domain.ShareInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ShareHelper;
import com.melvenix.android.util.ToastUtils;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.model.CurrentUser;

/**
 * 类说明 外部链接邀请
 */
public class InvitesLinkActivity extends SwipeBackActivity implements View.OnClickListener {

	TextView linkTypeText, linkText;

	private LinearLayout statusLayout;

	private String approveStatus = "1";

	/**
	 * This class only declares these fields and reads none of them.
	 */
	String linkToken;

	private String requestType = "3";

	private ShareHelper shareHelper = null;

	/**
	 * Copied to the clipboard by the copy button and used as the content of a share.
	 */
	String linkContent = null;

	private ShareOtherDialog shareDialog = null;
	/**
	 * A non-empty shareUrl is required before either button does anything in onClick.
	 */
	String shareUrl;

	/**
	 * The share dialog is created on first use and reused. The share title is the current user's
	 * name followed by "邀请你加入".
	 */
	private void shareLink() {
		if (shareDialog == null) {
			shareDialog = new ShareOtherDialog(this);
		}
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.shareIconUrl = EnvironmentConfig.logoUrl;
		shareInfo.shareTitle = CurrentUser.get().name + "邀请你加入";
		shareInfo.shareContent = linkContent;
		shareInfo.shareType = 3;
		shareInfo.shareStatisticsType = 1;
		shareInfo.shareStatisticsTraceTag = "invite_link_share";
		shareInfo.shareUrl = shareUrl;
		shareDialog.showShareContent(shareInfo);
	}

	/**
	 * 链接获取失败重试提示框
	 */
	final void showLinkFailedDialog() {
		// The dialog's single button is handled by InviteLinkExitListener.
		AlertDialog dialog = new AlertDialog.Builder(this).
				setMessage("抱歉，生成链接地址失败！")
				.setPositiveButton("我知道了", new InviteLinkExitListener(this))
				.create();

		dialog.show();
	}

	private void requestInviteLink(String token) {
		ProgressDialogHelper.getInstance().showProgress(this, "正在加载，请稍后");
		String eid = CurrentUser.get().open_eid;
		final String openId = CurrentUser.get().openId;
		// Same link request as the colleagues screen, but with request type "3" and this page's
		// approveStatus.
		JsonRequest jsonRequest = AttendanceRequests.getInviteLinkByType(
				openId, eid, approveStatus, requestType);
		NetworkHub.getInstance()
				.getPrimaryEngine()
				.execute(jsonRequest, this,
						new InviteLinkLoadCallback(this));
	}

	private void initViews() {
		statusLayout = (LinearLayout) findViewById(R.id.ll_getlink_status);
		TextView companyNameText = (TextView) findViewById(R.id.tv_company_name);
		// The stored company name is formatted into the invite_link_company string resource.
		companyNameText.setText(getResources().getString(R.string.invite_link_company, AppConfig.getInstance().getCompanyName()));
		linkTypeText = (TextView) findViewById(R.id.tv_link_type);
		linkText = (TextView) findViewById(R.id.tv_link);
		findViewById(R.id.tv_copy).setOnClickListener(this);
		findViewById(R.id.tv_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Guards both buttons, so a missing link shows a toast instead of copying or sharing.
		if (TextUtils.isEmpty(shareUrl)) {
			ToastUtils.showToast(InvitesLinkActivity.this, "生成链接地址失败，请稍后再试");
			return;
		}
		switch (v.getId()) {
		case R.id.tv_share:
			shareLink();
			break;
		case R.id.tv_copy:
			AppUtils.copyText(InvitesLinkActivity.this, linkContent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareHelper = new ShareHelper(this);
		setContentView(R.layout.dialog_share_link);
		// This value is used as-is in the link request; it is null if the launcher left the extra
		// out.
		approveStatus = getIntent().getStringExtra(
				InvitesColleaguesActivity.KEY_INVITATION_APPROVE);
		initTitleBar(this);
		titleBar.setTopTitle("生成邀请地址");
		titleBar.setRightBtnStatus(View.INVISIBLE);
		initViews();
		requestInviteLink("123");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the helper created in onCreate.
		shareHelper.release();
	}

}
