/*
 * Hosts the "people you may know" invite fragment under a title bar, with the current company name
 * shown above it. onCreate reads the launch extras, then the admin flag and invitation settings,
 * and then calls initWayViews. initWayViews selects the contact tab in both of its branches, which
 * creates the fragment once. localContactFragment is the shared target that receives forwarded
 * back-key presses when fromDeptAddMobile is set. It also receives OK results for request codes
 * 110 and 111.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.domain.WebLink;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.InviteLocalContactFragment;
import com.melvenix.android.util.ShareHelper;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

public class InviteColleagueActivity extends SwipeBackActivity {
	/** *********************Extra Used To Start Activity ********************************* */
	/**
	 * 表明页面从哪个入口进入，是注册还是从自己的
	 */
	public static final String EXTRA_FROM_WHERE = "fromwhere";
	/**
	 * 记录页面是注册入口还是邀请同事入口 value值
	 */
	private String fromWhere = "";

	/**
	 * 是否需要审核同事关系集合常量
	 */
	public static final String EXTRA_INVITATION_APPROVE = "key_isinvitation_approve";

	/** *********************Layout Views ********************************* */
	private View rootView;
	// 可能认识的同事Layout和Tab
	private View contactWayLayout;
	private View contactTab;
	private View otherWayTab;
	private View otherWayLayout;
	private View otherWayView;

	private TextView contactWayText;
	private TextView otherWayText;
	// 网络名称
	private TextView networkNameText;
	/**
	 * 是否需要审核同事关系
	 */
	private String approveSetting = "0";
	/**
	 * 是否需要审核加入网络
	 */
	private String verifySetting = "1";

	// 从注册进入页面
	public static final String EXTRA_FROM_CREATE = "BUNDLE_FROMCREATE";

	// 是否是公司管理员
	private boolean isAdmin = false;

	/** *********************CONSTANTS USED IN THE ACTIVITY ********************************* */
	private final int WAY_CONTACT = 0;

	/**
	 * selectWay hides the contact layout for any position other than WAY_CONTACT and creates no
	 * fragment for it.
	 */
	private final int WAY_OTHER = 1;

	/** *********************Views Init ********************************* */
	private void initWayViews() {
		networkNameText = (TextView) findViewById(R.id.invite_colleague_netwkname);
		// The current company name is formatted into the invite_colleague_networkname string
		// resource.
		networkNameText.setText(getString(R.string.invite_colleague_networkname, CurrentUser.get()
				.getCurrentCompanyName()));
		contactWayLayout = findViewById(R.id.invite_colleague_way_ll_contact);
		contactTab = findViewById(R.id.invite_colleague_way_tab_contact);
		// Both branches select WAY_CONTACT, so isAdmin and approveSetting do not change which tab
		// is shown here.
		if (isAdmin || "1".equals(approveSetting)) {
			selectWay(WAY_CONTACT);
		} else {
			// 选中替位“可能认识邀请”
			selectWay(WAY_CONTACT);
		}

		// Copies the session-wide flag into pendingContactsLoad and clears it, so a later entry
		// into this screen does not pick it up again.
		if (AccountSession.sessionFlagTwo) {
			pendingContactsLoad = true;
			AccountSession.sessionFlagTwo = false;
		}
	}

	/**
	 * Must run before initWayViews, which reads isAdmin and approveSetting.
	 */
	private void loadAdminInfo() {
		isAdmin = CurrentUser.get().isAdmin();
		approveSetting = UserPrefs.getInstance().getInvitation();
		verifySetting = UserPrefs.getInstance().getInviteApprove();
	}

	private void readIntent(Intent intent) {
		if (intent != null) {
			// getStringExtra returns null when the extra is absent, which overwrites the ""
			// default.
			fromWhere = intent.getStringExtra(EXTRA_FROM_WHERE);
		}
	}

	private void selectWay(int position) {
		// The fragment is created only on the first WAY_CONTACT selection; later calls only toggle
		// the layout's visibility.
		if (position == WAY_CONTACT && localContactFragment == null) {
			// 可能认识的按钮选中，并且加载的Fragment为空
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTran = fragmentManager.beginTransaction();
			localContactFragment = new InviteLocalContactFragment();
			fragmentTran.replace(R.id.invite_colleague_way_ll_contact, localContactFragment);
			// commitAllowingStateLoss does not throw if the activity's state has already been
			// saved.
			fragmentTran.commitAllowingStateLoss();
		}
		contactWayLayout.setVisibility(position == WAY_CONTACT ? View.VISIBLE : View.GONE);
	}

	/**
	 * 可能认识的同事Fragment
	 */
	InviteLocalContactFragment localContactFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_invite_colleague);
		// Both flags default to false when the extra is missing; only fromDeptAddMobile changes
		// back-key handling.
		fromDeptAddMobile = getIntent().getBooleanExtra("IS_FROM_DEPT_ADD_MOBILE", false);
		fromDeptAddPeople = getIntent().getBooleanExtra("IS_FROM_DEPT_ADD_PEOPLE", false);
		inviteHelper = new ShareHelper(this);
		// 读取Intent的文字
		readIntent(getIntent());
		// 加载管理员信息
		loadAdminInfo();

		initWayViews();

		initTitleBar(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the flag set, a back press is first passed to the fragment and then still falls
		// through to super, so the default back action also runs.
		if (!fromDeptAddMobile) {
			return super.onKeyDown(keyCode, event);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			localContactFragment.onKeyDown(keyCode, event);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showBindPhoneDialog() {
		// The "later" button has no listener, so it only dismisses the dialog; the bind button's
		// click goes to a listener built with this activity.
		DialogUtils.showButtonDialog(this, "绑定手机号码", "你的账号没有绑定手机号码，为保证系统安全，无法执行当前操作，请先绑定手机号码后再操作。", "以后再说", null,
				"马上绑定", new InviteBindMobileClickListener(this));
	}

	private boolean pendingContactsLoad = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are forwarded. Code 110 goes to the fragment's onActivityResult,
		// code 111 goes to its handleActivityResult, and all other codes are ignored.
		switch (requestCode) {
		case 110:
			if (Activity.RESULT_OK == resultCode) {
				localContactFragment.onActivityResult(requestCode, resultCode, data);

			}
			break;

		case 111:
			if (Activity.RESULT_OK == resultCode) {
				localContactFragment.handleActivityResult(requestCode, resultCode, data);

			}
			break;
			
		default:
			break;
		}
	};

	boolean fromDeptAddMobile = false;
	private boolean fromDeptAddPeople = false;

	private ShareHelper inviteHelper = null;

	private WebLink companyInfo = null;

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setRightBtnStatus(View.INVISIBLE);
		titleBar.setTopTitle(getResources().getString(R.string.invites_colleagues_txt));

		// The left title button uses a confirm listener built with this activity instead of the
		// base class's default.
		titleBar.setTopLeftClickListener(new InviteColleagueConfirmListener(this));
	}
}
