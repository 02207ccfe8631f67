/*
 * Lets the user invite or add one person by phone number and an optional name. onCreate reads the
 * approval, create, extra-content, group and chatting values from the intent before building
 * views. bindListeners then hands the button, department row and phone field to listener classes
 * that call back into the submit and add methods here. Inviting goes through ContactManager with
 * the approval value. Adding sends an unverified-user request when the page was opened from chat,
 * and otherwise a phone-to-name map with the group id. An empty phone number posts a handler
 * message instead of sending any request.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.KeyboardUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.app.api.CreateUnverifiedUserRequest2;
import com.dornemex.app.api.ExtIdResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明 手机号码邀请
 */
public class InvitesPhoneNumberActivity extends SwipeBackActivity {

	/**
	 * Set to true by startInvite; it switches the title to "手机号码添加" and changes the tips text.
	 */
	public static final String KEY_IS_FROM_EXTRAF = "extra_is_from_extraf";
	public static final String KEY_EXTRA_CONTENT = "extra_f_content";


	/**
	 * Message codes handled by PhoneInviteHandler; the prompt text to show travels as the message
	 * object.
	 */
	static final int MSG_EMPTY_PHONE = 20;

	/**
	 * Activity reference used for event reporting.
	 */
	Activity activity = this;
	static final int MSG_EMPTY_NAME = 18;

	private AppConfig companyInfo = AppConfig.getInstance();

	/**
	 * onActivityResult only accepts department results that come back with this request code, 0.
	 */
	private static final int DEFAULT_REQUEST_CODE = 0;

	EditText phoneEdit, nameEdit;

	Button inviteButton;

	private TextView departmentNameText;

	private String departmentName = "";
	private String departmentId = "";

	private String groupId;

	boolean fromCreate = false;

	private View departmentSelectView;

	private String approveStatus = "1";

	private TextView tipsText;

	public static final int REQUEST_DEPARTMENT = 21;

	String inviteCode = null;

	private String requestType = "1";

	boolean isFromExtraf = false;

	/**
	 * Uses views looked up in initViews, so it must run after initViews.
	 */
	private void bindListeners() {
		inviteButton.setOnClickListener(new InviteButtonClickListener(this));
		departmentSelectView
				.setOnClickListener(new DepartmentSelectClickListener(this));
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

	}

	private String extraContent = null;

	private boolean fromChatting = false;

	/**
	 * Always marks the page as the add flow with fromCreate false and passes along the text to
	 * pre-fill. It starts the page for a result with request code 101 and a slide-in transition.
	 */
	public static void startInvite(Activity activity, String extra,
	                               String groupId, boolean fromChatting) {
		Intent intent = new Intent();
		intent.setClass(activity, InvitesPhoneNumberActivity.class);
		intent.putExtra(KEY_IS_FROM_EXTRAF, true);
		intent.putExtra("intent_extra_groupid",
				groupId);
		intent.putExtra("intent_extra_from_chatting", fromChatting);
		intent.putExtra(InvitesColleaguesActivity.KEY_FROM_CREATE, false);
		intent.putExtra(KEY_EXTRA_CONTENT, extra);
		activity.startActivityForResult(intent, 101);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	boolean fromDeptAddPeople = false;

	/**
	 * 链接获取失败重试提示框
	 */
	final void showInviteFailedDialog() {
		// The dialog's single button is handled by FinishDialogClickListener.
		AlertDialog dialog = new AlertDialog.Builder(this).
				setMessage("抱歉，生成邀请链接失败！")
				.setPositiveButton("我知道了",
						new FinishDialogClickListener(this))
				.create();
		dialog.show();
	}

	final void submitPhoneInvite() {
		String phoneNum = KeyboardUtils.getEditText(phoneEdit);
		// The name is trimmed here, and a null Editable yields a null name.
		String userName = null == nameEdit.getText() ? null : nameEdit
				.getText().toString().trim();

		try {
			// An empty phone number only posts MSG_EMPTY_PHONE with a prompt; no progress dialog
			// is shown and no request is sent.
			if (StrUtils.isEmptyOrNullString(phoneNum)) {
				// 没有输入手机号码
				handler.obtainMessage(MSG_EMPTY_PHONE, "还没有输入要邀请的手机号码")
						.sendToTarget();

			} else {
				// The progress dialog is shown before the asynchronous call, and the catch
				// dismisses it if that call throws.
				ProgressDialogHelper.getInstance().showProgressDialog(this,
						R.string.gzit_loading_dialog_content, true, false);
				// Sends approveStatus, a fixed "1", the phone and the name; ContactSyncListener
				// receives the result.
				ContactManager.getInstance().requestAuthWithCallback(this, approveStatus, "1",
						phoneNum, userName, new ContactSyncListener(this));
			}
		} catch (Exception e) {
			ProgressDialogHelper.getInstance().dismissProgress();
			DebugLog.logDebugWithThrowable("InvitesPhone", "InvitesPhone:"
					+ e.getMessage(), e);
		}


	}

	final void addPhoneContact() {
		String phoneNum = KeyboardUtils.getEditText(phoneEdit);
		// Unlike submitPhoneInvite, the name is taken untrimmed and may be empty.
		String userName = nameEdit.getText().toString();

		if (StrUtils.isEmptyOrNullString(phoneNum)) {

			// 没有输入电话号码
			handler.obtainMessage(MSG_EMPTY_PHONE, "还没有输入要添加的手机号码")
					.sendToTarget();

		} else {

			// Pages opened from chat create the user directly, and PhoneInviteAddCallback receives
			// both the phone and the name.
			if (fromChatting) {
				CreateUnverifiedUserRequest2 request = new CreateUnverifiedUserRequest2();
				request.phone = phoneNum;
				request.name = userName;
				RequestHelper.execute4(this, request, new ExtIdResponse(),
						new PhoneInviteAddCallback(this, phoneNum, userName));
			} else {
				// A single-entry map keyed by phone number; groupId comes from the intent and may
				// be null.
				Map<String, String> phoneMap = new HashMap<String, String>();
				phoneMap.put(phoneNum, userName);
				ContactManager.submitRequest(this, phoneMap, null,
						groupId, new PhoneInviteResultCallback(this));
			}
		}
	}

	/**
	 * Same request as the chat branch of addPhoneContact, but also tags regSourceType
	 * "mc_mobile_add"; the callback takes the name before the phone.
	 */
	final void addContactByPhone(String phone, String name) {
		CreateUnverifiedUserRequest2 request = new CreateUnverifiedUserRequest2();
		request.phone = phone;
		request.name = name;
		request.regSourceType = "mc_mobile_add";
		RequestHelper.execute4(this, request, new ExtIdResponse(),
				new PhoneNumberInviteCallback(this, name, phone));
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.input_phone);
		nameEdit = (EditText) findViewById(R.id.input_name);

		inviteButton = (Button) findViewById(R.id.btn_invites);
		departmentSelectView = findViewById(R.id.rl_department_select);
		departmentNameText = (TextView) findViewById(R.id.tv_department_name);

		tipsText = (TextView) findViewById(R.id.invite_btn_tips);

		if (isFromExtraf) {
			tipsText.setText(R.string.invites_extraf_content);
		}
		// Pre-fills the phone field when the text passes isChinaMobileNumber and the name field
		// otherwise, so chat text that is not a number ends up as the name.
		if (!TextUtils.isEmpty(extraContent)) {
			if (CommonUtils.isChinaMobileNumber(extraContent)) {
				phoneEdit.setText(extraContent);
			} else {
				nameEdit.setText(extraContent);
			}

		}

	}
	/**
	 * Receives the MSG_EMPTY_PHONE and MSG_EMPTY_NAME messages posted by the submit and add paths.
	 */
	Handler handler = new PhoneInviteHandler(this);

	/**
	 * Reports "invite_send" with the success type under a fresh parameter map on each call.
	 */
	final void trackInviteSuccess(String src) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("邀请成功类型", src);
		EventReporter.reportEventWithMap(activity, "invite_send", params);
	}

	private void requestInviteLink(String token) {

		ProgressDialogHelper.getInstance().showProgress(this, "正在加载，请稍后");
		String eid = CurrentUser.get().open_eid;
		final String openId = CurrentUser.get().openId;

		// Same link request as the other invite screens, using request type "1";
		// PhoneInviteLinkCallback handles the response.
		JsonRequest jsonRequest = AttendanceRequests.getInviteLinkByType(
				openId, eid, approveStatus, requestType);

		NetworkHub.getInstance()
				.getPrimaryEngine()
				.execute(jsonRequest, this,
						new PhoneInviteLinkCallback(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception, including one thrown by the super call, is swallowed.
		try {
			// Only request code 0 with RESULT_OK and non-null data updates the department; every
			// result still reaches super.
			if (requestCode == DEFAULT_REQUEST_CODE) {
				if (resultCode == RESULT_OK) {
					if (data != null) {
						departmentName = data.getStringExtra("department_name");
						departmentId = data.getStringExtra("department_id");
						departmentNameText.setText(departmentName);
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
		}
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setRightBtnStatus(View.INVISIBLE);
		// The title depends on isFromExtraf, which onCreate reads before initTitleBar.
		titleBar.setTopTitle(isFromExtraf ? "手机号码添加" : "手机号码邀请");
		titleBar.setTopLeftClickListener(new PhoneNumberBackClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All extras are read before setContentView and initTitleBar, because setupTitleBar and
		// initViews use isFromExtraf and extraContent.
		approveStatus = getIntent().getStringExtra(
				InvitesColleaguesActivity.KEY_INVITATION_APPROVE);
		fromCreate = getIntent().getBooleanExtra(
				InvitesColleaguesActivity.KEY_FROM_CREATE, false);
		isFromExtraf = getIntent().getBooleanExtra(KEY_IS_FROM_EXTRAF, false);
		extraContent = getIntent().getStringExtra(KEY_EXTRA_CONTENT);

		groupId = getIntent().getStringExtra("intent_extra_groupid");

		fromChatting = getIntent().getBooleanExtra(
				"intent_extra_from_chatting", false);

		fromDeptAddPeople = getIntent().getBooleanExtra("IS_FROM_DEPT_ADD_PEOPLE",false);
		setContentView(R.layout.invites_phone_number);
		initTitleBar(this);
		initViews();
		bindListeners();

	}
}
