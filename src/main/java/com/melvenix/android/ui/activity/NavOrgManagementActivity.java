/*
 * Organization-management screen: onCreate builds the title bar, binds the views, seeds the two
 * permission switches from Cache, sends a NetworkInfoRequest answered by OrgInfoCallback, and only
 * then attaches the click listeners. Tapping a row opens the org editor, an import page or a guide
 * web page. Tapping either permission row sends a SetEnterpriseParamRequest carrying both flags:
 * the tapped one inverted, the other read back from Cache. PermissionSetCallback handles the
 * reply. The switches are made non-clickable, so their state changes only through the rows and the
 * callbacks.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.NetworkInfoRequest;
import com.dornemex.eas.eclite.openaccess.NetworkInfoResponse;
import com.dornemex.eas.eclite.openaccess.SetEnterpriseParamRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.NavOrgActivity;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class NavOrgManagementActivity extends SwipeBackActivity implements
		View.OnClickListener {

	LinearLayout managerAndManLayout;
	private TitleBar titleBar;
	LinearLayout helpLayout;
	LinearLayout computerLayout;
	RelativeLayout invitedLayout;
	RelativeLayout joinLayout;
	SwitchCompat joinSwitch;
	SwitchCompat invitedSwitch;
	ImageView departmentPicture;
	TextView departmentName;
	TextView peopleCountText;
	/**
	 * Stays empty unless loadOrgInfo finds a non-blank "orgId" extra.
	 */
	String orgId = "";

	/**
	 * Guide page on the configured host over plain http; opened by the computer row in onClick.
	 */
	private String managerGuideUrl = "http://" + EnvironmentConfig.host
			+ "/invite/newguys/manager.html";

	/**
	 * The request always carries both permissions, so the one not being changed is resent from
	 * Cache with its current value. Example: tapping the join row while Cache has join on and
	 * invite off calls this with flag=false, which sends allowApplyJoin "no" and allowMemberInvite
	 * "no". A name other than "invited" or "join" leaves both fields as empty strings, and a null
	 * name throws.
	 */
	private void updateAllowSetting(final boolean flag, final String name) {
		String allowApplyJoinAfterAudit = "";
		String allowNotAdminInvitedJoin = "";
		if (name.equals("invited")) {
			allowApplyJoinAfterAudit = Cache.isEnableJoinDept() ? "yes" : "no";
			allowNotAdminInvitedJoin = flag ? "yes" : "no";
		} else if (name.equals("join")) {
			allowApplyJoinAfterAudit = flag ? "yes" : "no";
			allowNotAdminInvitedJoin = Cache.isEnableAllowNotAdminInvited() ? "yes"
					: "no";
		}
		final SetEnterpriseParamRequest request = new SetEnterpriseParamRequest();

		request.allowApplyJoin = allowApplyJoinAfterAudit;
		request.allowMemberInvite = allowNotAdminInvitedJoin;
		// The callback gets name and flag so it knows which setting the server accepted and what
		// value it now has.
		RequestHelper.openaccessNet(this, request, new EmptyOpenAccessResponse(),
				new PermissionSetCallback(this, name, flag));
	}

	final void setSwitchChecked(SwitchCompat toggle, boolean isChecked) {
		toggle.setChecked(isChecked);
	}

	protected void loadOrgInfo() {

		// The id only fills the orgId field; the NetworkInfoRequest below is sent with no field
		// set here.
		String orgIdExtra = getIntent().getStringExtra("orgId");
		if (!StrUtils.isBlankString(orgIdExtra)) {
			orgId = orgIdExtra;
		}
		RequestHelper.openaccessNet(this, new NetworkInfoRequest(),
				new NetworkInfoResponse(), new OrgInfoCallback(this));

	}

	protected void setListeners() {
		managerAndManLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		computerLayout.setOnClickListener(this);
		joinLayout.setOnClickListener(this);
		invitedLayout.setOnClickListener(this);
		// These fire only when code calls setChecked, because initViews makes both switches
		// non-clickable.
		invitedSwitch.setOnCheckedChangeListener(new InvitedSwitchListener(
				this));
		joinSwitch.setOnCheckedChangeListener(new JoinSwitchListener(this));
	}

	public void openNavOrgEditor() {
		Intent intent = new Intent();
		intent.putExtra("NavorgEditModle", true);
		intent.setClass(this, NavOrgActivity.class);
		// Request code 1 marks this launch when the editor's result comes back.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_department_managerandman:
			// Without a connection only a toast is shown and no event is reported.
			if (!NetworkStateReceiver.isNetworkConnected()) {
				ToastUtils.showShort(this, "网络连接不可用，请稍候重试");
			} else {
				openNavOrgEditor();
				EventReporter.reportEvent(this, "contact_mem_open");
			}
			break;
		case R.id.ll_department_manager_help:
			Intent intent = new Intent(this, InviteWebImportActivity.class);
			startActivity(intent);
			EventReporter.reportEvent(this, "contact_manual_open");
			break;
		case R.id.ll_department_manager_computer:
			AppUtils.openWebPage(this, this.managerGuideUrl,
					this.getResources().getString(R.string.manager_guide));
			EventReporter.reportEvent(this, "contact_mnginpc_open");
			break;
		case R.id.rl_allow_join:
			// The ternary just copies the cached flag; the value sent is its inverse, and the
			// event label records the state as it was before the tap.
			boolean enterStatus = Cache.isEnableJoinDept() ? true : false;
			updateAllowSetting(enterStatus ? false : true, "join");
			if (enterStatus) {
				EventReporter.reportEventLabel(this, "contact_apply_allow", "关");
			} else {
				EventReporter.reportEventLabel(this, "contact_apply_allow", "开");
			}

			break;
		case R.id.rl_allow_invited:
			boolean allowInvited = Cache.isEnableAllowNotAdminInvited() ? true
					: false;
			updateAllowSetting(allowInvited ? false : true, "invited");
			if (allowInvited) {
				EventReporter.reportEventLabel(this, "contact_invite_allow",
						"关");
			} else {
				EventReporter.reportEventLabel(this, "contact_invite_allow",
						"开");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_navorg_management);
		initTitleBar();
		initViews();
		// Order matters: initViews fills the fields that loadOrgInfo and setListeners use, and
		// setting listeners after initViews' setChecked calls keeps the initial seeding from
		// firing them.
		loadOrgInfo();
		setListeners();
	}

	protected void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setBtnStyleDark(true);
		titleBar.setTopTitle("组织管理");
		String titleBarTitle = getString(R.string.nav_back);
		// The caller may pass the back-button text as "BUNDLE_TITLEBAR_TITLE"; an absent or empty
		// extra keeps the nav_back string.
		if (getIntent() != null
				&& !TextUtils.isEmpty(getIntent().getStringExtra(
						"BUNDLE_TITLEBAR_TITLE"))) {
			titleBarTitle = getIntent().getStringExtra("BUNDLE_TITLEBAR_TITLE");
		}
		titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark,
				titleBarTitle);
		titleBar.setTopLeftClickListener(new FinishOnClickListener(this));
	}

	protected void initViews() {
		managerAndManLayout = (LinearLayout) findViewById(R.id.ll_department_managerandman);
		helpLayout = (LinearLayout) findViewById(R.id.ll_department_manager_help);
		computerLayout = (LinearLayout) findViewById(R.id.ll_department_manager_computer);
		invitedLayout = (RelativeLayout) findViewById(R.id.rl_allow_invited);
		joinLayout = (RelativeLayout) findViewById(R.id.rl_allow_join);
		joinSwitch = (SwitchCompat) findViewById(R.id.switch_allow_join);
		invitedSwitch = (SwitchCompat) findViewById(R.id.switch_allow_invited);
		departmentPicture = (ImageView) findViewById(R.id.iv_department_picture);
		departmentName = (TextView) findViewById(R.id.tv_department_name);
		peopleCountText = (TextView) findViewById(R.id.tv_navorg_people_counts);

		// Blocks direct toggling so a switch can't show a value the server hasn't accepted.
		invitedSwitch.setClickable(false);
		joinSwitch.setClickable(false);
		invitedSwitch.setChecked(Cache.isEnableAllowNotAdminInvited() ? true
				: false);
		joinSwitch.setChecked(Cache.isEnableJoinDept() ? true : false);

	}
}
