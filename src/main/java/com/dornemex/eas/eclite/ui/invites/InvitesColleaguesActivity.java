/*
 * Runs the invite-colleagues screen. onCreate reads the admin flag and the open location from the
 * launching intent, then settles approveStatus: admins get "0", and everyone else gets the value
 * stored in user preferences. It then builds the views and wires the six invite entries to one
 * shared click listener. That listener and several dialog listeners call back into the
 * package-visible methods here to open the phone, system-contacts, QR code or link pages, or to
 * share a link. Sharing needs both shareUrl and shareText, and while either is empty shareInvite
 * requests an invite link from the server instead.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.ShareInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ShareHelper;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvitesColleaguesActivity extends SwipeBackActivity {

	/**
	 * Read in readIntentExtras and also forwarded to the QR code page; when true, the web-import
	 * entry is shown and approveStatus is forced to "0".
	 */
	public static final String KEY_IS_ADMIN = "IsAdmin";
	/**
	 * Intent extra naming where the screen was opened from; it is reported as the open location by
	 * trackInviteOpen.
	 */
	public static final String KEY_FROM_WHERE = "fromwhere";
	/**
	 * Key under which fromCreate is passed on to the phone and system-contacts pages.
	 */
	public static final String KEY_FROM_CREATE = "BUNDLE_FROMCREATE";

	/**
	 * Key the sibling invite activities read to get the approval value handed to them from here.
	 */
	public static final String KEY_INVITATION_APPROVE = "key_isinvitation_approve";

	/* 通讯录里面的字段* */
	public static final String KEY_PHONE = "phone";
	public static final String KEY_NAME = "name";

	public static final String KEY_ORG_ID = "orgId";

	public static final String KEY_DEPARTMENT = "deparment";

	private static final int DEFAULT_ADMIN_FLAG = 2;
	private static final int DEFAULT_LINK_TYPE = 1;

	/* 通过二维码邀请 */
	public static final int TYPE_QRCODE = 1;
	/* 通过链接邀请* */
	public static final int TYPE_LINK = 2;

	/**
	 * Becomes true only when initViews finds the create-network flag set; it is forwarded to the
	 * phone and system-contacts pages.
	 */
	private boolean fromCreate = false;

	/**
	 * The footer tips and the create tips are shown one at a time; initViews picks which one is
	 * visible.
	 */
	private View tipsFooterView = null;
	private View tipsCreateView = null;
	private TextView companyTipsText = null;
	private TextView networkNameText = null;

	/* ======================= intent 取值:invitation_approve---需要审核？ 1:需要 0;不需要======================= */
	String invitationApproveDefault = "0";// 默认0
	/**
	 * Approval value sent with the invite-link request and passed to child pages. It starts as "1"
	 * and is replaced in onCreate before any entry can be tapped. trackInviteOpen reports "1" as
	 * needing review and any other value as not.
	 */
	String approveStatus = "1";

	/* 是否是管理员 不是管理员隐藏网页导入 */
	boolean isAdmin = false;

	/* 请求码获取类型 */
	private String requestType = "5";

	/**
	 * Created in onCreate, so shareInvite can only run after onCreate.
	 */
	private ShareHelper shareHelper = null;

	/**
	 * Reused across trackInviteOpen calls; each call overwrites the same four keys, so no stale
	 * entries pile up.
	 */
	private HashMap<String, String> statisticsParams = new HashMap<String, String>();

	/* 邀请打开位置 */
	private String openFrom = "";

	/**
	 * A single listener instance handles taps on all six invite entries wired up in initViews.
	 */
	private View.OnClickListener itemClickListener = new InviteMenuClickListener(
			this);

	/**
	 * Created on the first showInviteMenu call and reused afterwards.
	 */
	BottomListDialog menuDialog = null;

	/**
	 * This class only reads these two; shareInvite falls back to a server request while either is
	 * empty.
	 */
	String shareUrl = null;
	String shareText = null;

	/**
	 * 管理员权限邀请
	 */
	final void showAdminOnlyDialog() {
		// The dialog cannot be dismissed by tapping outside it, so the user must press its single
		// button, which is handled by DismissBindDialogListener.
		AlertDialog tipsDialog = new AlertDialog.Builder(this).setMessage(
				"你的团队只有管理员可以邀请用户，你可以通知管理员开通全员邀请权限。")
				.setPositiveButton("发消息通知管理员",
						new DismissBindDialogListener(this)).create();
		tipsDialog.setCanceledOnTouchOutside(false);
		tipsDialog.show();
	}

	/* 请求邀请链接 */
	private void requestInviteCode(final String token, final int type) {
		// The progress dialog appears before the asynchronous request, and InviteLinkCallback
		// receives the response along with the caller's type.
		ProgressDialogHelper.getInstance().showProgress(this, "正在加载，请稍后");
		String eid = CurrentUser.get().open_eid;
		final String openId = CurrentUser.get().openId;


		// Builds the request from the current user's openId and open_eid, plus approveStatus and
		// the fixed request type "5".
		JsonRequest jsonRequest = AttendanceRequests.getInviteLinkByType(
				openId, eid, approveStatus, requestType);

		NetworkHub.getInstance()
				.getPrimaryEngine()
				.execute(jsonRequest, this,
						new InviteLinkCallback(this, type));
	}

	/* 加载用户审核设置 */
	private void loadApproveSettings() {

		// Called only for non-admins; it overwrites both field defaults with the stored invitation
		// and approval settings.
		invitationApproveDefault = com.dornemex.config.prefs.UserPrefs.getInstance()
				.getInvitation();
		approveStatus = com.dornemex.config.prefs.UserPrefs.getInstance().getInviteApprove();
		Logger.logDebug("invites", "invitation:" + invitationApproveDefault + "|"
				+ approveStatus);
	}

	/**
	 * InvitesLinkActivity reads the approve value back as its own approveStatus and uses it in its
	 * link request.
	 */
	final void openLinkPage(String approve, String ticket) {
		Intent intent = new Intent(this, InvitesLinkActivity.class);
		intent.putExtra(KEY_INVITATION_APPROVE, approve);
		startActivity(intent);
	}

	/**
	 * A null intent leaves isAdmin false and openFrom empty. If the extra is absent, openFrom
	 * becomes null and is reported that way.
	 */
	private void readIntentExtras(Intent intent) {
		if (intent != null) {
			isAdmin = intent.getBooleanExtra(KEY_IS_ADMIN, false);
			openFrom = intent.getStringExtra(KEY_FROM_WHERE);
		}
	}

	/**
	 * 分享链接
	 * @param type 邀请类型
	 */
	final void shareInvite(int type) {
		/* 分享链接 */
		if (TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(shareText)) {
			// Sharing is deferred while shareUrl or shareText is empty: a link request is sent,
			// and the method returns without sharing.
			requestInviteCode("123", type);
			return;
		}
		// Title and content both use shareText; the numeric type, statistics and target fields go
		// to ShareHelper unchanged.
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.shareTitle = shareText;
		shareInfo.shareUrl = shareUrl;
		shareInfo.shareContent = shareText;
		shareInfo.shareType = 3;
		shareInfo.shareStatisticsType = 3;
		shareInfo.shareStatisticsTraceTag = "invite_open";
		shareInfo.shareTarget = 2;
		shareHelper.share(shareInfo);
	}

	/**
	 * 展示二维码或链接分享底部弹窗
	 */
	private void showInviteMenu(int type) {
		if (menuDialog == null) {
			menuDialog = new BottomListDialog(this);
		}
		// TYPE_QRCODE gets the QR title and any other type gets the link title; the three menu
		// items are the same in both cases.
		menuDialog.setTitle(type == TYPE_QRCODE ? R.string.invite_qrcode_title
				: R.string.invite_link_title);
		List<Integer> items = new ArrayList<Integer>();
		items.add(R.string.invite_hours);
		items.add(R.string.invite_admin);
		items.add(R.string.invite_cancel);
		// The dialog listener receives the type, so the chosen item can act on the matching invite
		// kind.
		menuDialog.showResIds(items, new InviteChoiceDialogListener(this, type));
	}

	/**
	 * 跟踪邀请行为
	 */
	final void trackInviteOpen(String container) {
		// Example: an admin opening the screen with container "link" reports 邀请人=管理员, 邀请状态=不需要审核
		// (because admins have approveStatus "0"), the open location and 邀请类型=link.
		if (isAdmin) {
			statisticsParams.put("邀请人", "管理员");
		} else {
			statisticsParams.put("邀请人", "非管理员");
		}

		if ("1".equals(approveStatus)) {
			statisticsParams.put("邀请状态", "需要审核");
		} else {
			statisticsParams.put("邀请状态", "不需要审核");
		}
		statisticsParams.put("打开位置", openFrom);
		statisticsParams.put("邀请类型", container);
		EventReporter.reportEventWithMap(this, "invite_open", statisticsParams);
	}

	/**
	 * The token is sent under the approval key, together with the admin flag supplied by the
	 * caller.
	 */
	final void openQrcodePage(String token, boolean isAdmin) {
		Intent intent = new Intent(this, InvitesQrcodeActivity.class);
		intent.putExtra(KEY_INVITATION_APPROVE, token);
		intent.putExtra(KEY_IS_ADMIN, isAdmin);
		startActivity(intent);
	}

	final void openPhoneNumberPage(int from, String src) {
		// Without a bound phone number the bind dialog is shown and no page opens.
		if(TextUtils.isEmpty(UserPrefs.getBindPhone())){
			showBindPhoneDialog();
		}else{
			Intent intent = new Intent();
	        intent.setClass(this, InvitesPhoneNumberActivity.class);
			intent.putExtra("type", from);
	        intent.putExtra(KEY_INVITATION_APPROVE, approveStatus);
	        intent.putExtra(KEY_FROM_CREATE, fromCreate);
	        startActivity(intent);
	        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}


	/**
	 * Same phone-binding guard and same extras as openPhoneNumberPage, but it opens the
	 * system-contacts page.
	 */
	final void openSystemNumberPage(int from, String src) {
		if(TextUtils.isEmpty(UserPrefs.getBindPhone())){
			showBindPhoneDialog();
		}else{
			Intent intent = new Intent();
	        intent.setClass(this, InvitesSystemNumberActivity.class);
	        intent.putExtra("type", from);
	        intent.putExtra(KEY_INVITATION_APPROVE, approveStatus);
	        intent.putExtra(KEY_FROM_CREATE, fromCreate);
	        startActivity(intent);
	        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	/**
	 * Only the "马上绑定" button gets a listener, which is BindMobileClickListener; the "以后再说" button
	 * is given null.
	 */
	public void showBindPhoneDialog() {
		DialogUtils
				.showButtonDialog(this,
						"绑定手机号码",
						"你的账号没有绑定手机号码，为保证系统安全，无法执行当前操作，请先绑定手机号码后再操作。",
						"以后再说",
						null,
						"马上绑定",
						new BindMobileClickListener(InvitesColleaguesActivity.this));
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		// Hidden by default; initViews shows it again as a skip button after a network has just
		// been created.
		titleBar.setRightBtnStatus(View.INVISIBLE);
		titleBar.setTopTitle(getResources()
				.getString(R.string.invites_colleagues_txt));
		titleBar.setTopLeftClickListener(new CloseColleaguesClickListener(this));
	}

	public void initViews() {
		networkNameText = (TextView) findViewById(R.id.invites_netwkname);
		tipsFooterView = findViewById(R.id.invite_ll_tips_footer);
		tipsCreateView = findViewById(R.id.invite_ll_tips_create);
		companyTipsText = (TextView)findViewById(R.id.invite_ll_tips_tv_company);

		findViewById(R.id.invite_item_wechat).setOnClickListener(itemClickListener);
		findViewById(R.id.invite_item_contacts).setOnClickListener(itemClickListener);
		findViewById(R.id.invite_item_mobile).setOnClickListener(itemClickListener);
		findViewById(R.id.invite_item_webimport).setOnClickListener(itemClickListener);
		findViewById(R.id.invite_item_link).setOnClickListener(itemClickListener);
		findViewById(R.id.invite_item_sweep).setOnClickListener(itemClickListener);
		// Visibility depends on isAdmin, so readIntentExtras must run before initViews.
		findViewById(R.id.invite_item_webimport).setVisibility(isAdmin ? View.VISIBLE : View.GONE);

		// AccountSession.fromCreateNetwork is a one-shot flag. It is copied into fromCreate and
		// cleared, so only the first visit after creating a network shows the create tips and the
		// skip button.
		if (com.melvenix.android.config.AccountSession.fromCreateNetwork) {
			// 创建过网络后显示邀请用户的提示
			fromCreate = true;
			com.melvenix.android.config.AccountSession.fromCreateNetwork = false;
			networkNameText.setVisibility(View.GONE);
			tipsFooterView.setVisibility(View.GONE);
			tipsCreateView.setVisibility(View.VISIBLE);
			String value = CurrentUser.get().getCurrentCompanyName();
			// tips places the company name between two resource strings, and skey joins those same
			// two strings with "|" to form the pattern passed to highlightPattern.
			String tips = getString(R.string.invite_tips_header1_left) + value + getString(R.string.invite_tips_header1_right);
			String skey = getString(R.string.invite_tips_header1_left) + "|" + getString(R.string.invite_tips_header1_right);
			AppUtils.highlightPattern(companyTipsText, tips, skey, null, R.color.invite_tips_text_color, false, getResources().getDimension(R.dimen.common_font_pt_14), false);
			//跳过邀请用户
			if (titleBar != null) {
				titleBar.setRightBtnStatus(View.VISIBLE);
				titleBar.setRightBtnText("跳过");
				titleBar.setTopRightClickListener(new CloseInviteClickListener(this));
			}
		} else {
			// The normal entry shows the team name and the footer tips instead of the create tips.
			networkNameText.setVisibility(View.VISIBLE);
			tipsFooterView.setVisibility(View.VISIBLE);
			networkNameText.setText("当前团队："
					+ CurrentUser.get().getCurrentCompanyName());
			tipsCreateView.setVisibility(View.GONE);
	}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareHelper = new ShareHelper(this);
		setContentView(R.layout.invites_colleagues);
		initTitleBar(this);

		// The intent must be read before the approval choice and initViews, because both depend on
		// isAdmin.
		readIntentExtras(getIntent());

		// Admins always use "0"; non-admins take the stored preference.
		if (!isAdmin) {
			loadApproveSettings();
		} else {
			approveStatus = "0";
		}
		initViews();
	}
}
