/*
 * Takes the user through leaving the current team. The button listener and the network callbacks
 * are separate classes that hold this activity and call its package-private methods. requestAdmins
 * asks the server whether a successor admin is needed. showLastAdminTip leads to choosing one, and
 * onActivityResult stores the picked ids and asks for confirmation. quitWorkplace sends either a
 * plain sign-out or one naming the new admins, and handler messages report progress. Afterwards
 * goToSelectCompany or goToCreateEnterprise start a fresh task on the next screen and close the
 * main activity.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.DeviceUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.openaccess.NetworkModel;
import com.dornemex.eas.eclite.openaccess.PersonListResponse2;
import com.dornemex.eas.eclite.ui.login.CreateEnterpriseActivity;
import com.dornemex.eas.eclite.ui.login.ECSelectCompanyActivity;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.eas.eclite.ui.utils.StringHelper;
import com.dornemex.shell.auth.LoginClient;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QuitWorkPlaceActivity extends SwipeBackActivity {
	
	public static final String KEY_SET_ADMINS_NAMES = "key_set_adminsnames";
	public static final String KEY_SET_ADMINS = "key_set_admins";
	public static final String KEY_FROM_QUIT = "key_from_quit";

	/**
	 * REQUEST_CODE_ADMINS and REQUEST_SET_ADMINS share the value 100; onActivityResult matches it
	 * as REQUEST_CODE_ADMINS.
	 */
	static final int REQUEST_CODE_PWD = 0x16;
	static final int MSG_QUIT_START = 0x66;
	static final int MSG_QUIT_SUCCESS = 0x65;
	static final int MSG_QUIT_FAILED = 0x67;
	static final int MSG_SET_ADMIN = 0x68;
	static final int REQUEST_SET_ADMINS = 100;
	
	ProgressDialog progressDialog = null;
	
	/**
	 * Passed to the company chooser. removeCurrentEnterprise drops the team being left.
	 */
	ArrayList<NetworkModel> enterprises = new ArrayList<NetworkModel>();
	ArrayList<NetworkModel> enterEnterprises = new ArrayList<NetworkModel>();
	
	Handler handler = new QuitWorkPlaceHandler(this);
	NetworkCallback<FormRequest> quitCallback = new QuitTeamResultCallback(this);
	
	private TextView tipText;
	private Button sureButton;
	
	Dialog quitDialog = null;
	/**
	 * -1 means not yet computed. getCompanyCount caches its result here.
	 */
	int count = -1;
	private NetworkCallback<JsonRequest> adminCallback = new QuitTeamRequestCallback(this);
	static final int REQUEST_CODE_ADMINS = 100;
	/**
	 * Stays null unless the admin picker returns; null selects the plain sign-out request.
	 */
	String adminIds = null;
	String adminNames = null;
	
	/**
	 * Read by goToSelectCompany and doQuit; no code in this class assigns it.
	 */
	protected String password;
	
	final void goToSelectCompany() {
		Bundle bundle = new Bundle();
		bundle.putString("mPhone", ShellPreferences.getInstance().getString3("login_user_name"));
		bundle.putString("password", password);
		bundle.putSerializable("enterprises", enterprises);
		bundle.putSerializable("enteringprises", enterEnterprises);
		bundle.putSerializable("isFromQuit", true);
		Intent intent = new Intent();
		// NEW_TASK with CLEAR_TASK wipes the current task, so Back cannot return to the team's
		// screens. finishMainActivity also closes the main activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtras(bundle);
		intent.setClass(QuitWorkPlaceActivity.this, ECSelectCompanyActivity.class);
		
		startActivity(intent);
		finish();
	    HomeMainFragmentActivity.finishMainActivity();
		this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	final void goToCreateEnterprise() {
		Bundle bundle = new Bundle();
		String phone = UserPrefs.getBindPhone();
		// Falls back to the login account when no phone is bound.
		if(StringHelper.isBlank(phone)){
			phone = UserPrefs.getLoginAccount();
		}
		// This local shadows the field and uses the stored password, not the one in the password
		// field.
		String password = UserPrefs.getPassword();
		bundle.putString("mPhone", phone);
		bundle.putString("password", password);
		Intent intent = new Intent(QuitWorkPlaceActivity.this, CreateEnterpriseActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	    HomeMainFragmentActivity.finishMainActivity();
		QuitWorkPlaceActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	final void removeCurrentEnterprise() {
		String enterId = AppConfig.getInstance().getCust3gNo2();
		AppUtils.clearLoginTokens();
		for (NetworkModel networkModel : enterprises) {
			// Removing and then breaking at once keeps the for-each from advancing past a
			// structural change, which would throw ConcurrentModificationException. Only the first
			// match is removed.
			if (enterId.equals(networkModel.getId())) {
				enterprises.remove(networkModel);
				break;
			}
		}
	}
	
	final void quitWorkplace() {
		// Posted before the request so the handler can show progress first.
		handler.obtainMessage(MSG_QUIT_START).sendToTarget();
		// The admin-naming variant is used only when the picker has supplied ids.
		FormRequest request = TextUtils.isEmpty(adminIds) ? ApiRequests.buildTeamSignOut() : ApiRequests.buildTeamSignOutAdmins(adminIds);
		NetworkHub.getInstance().getPrimaryEngine().execute(request, this, quitCallback);
	}

	/**
	 * The dialog is built once and reused. The keyboard is opened 300 ms later through the handler.
	 */
	final void showQuitDialog() {
		// Later calls reuse the same view, password field and listeners.
		if (quitDialog == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View v = inflater.inflate(R.layout.dialog_quit_item, null, false);
			TextView titleText = (TextView) v.findViewById(R.id.tv_quit_title);
			titleText.setText(DeviceUtils.getStringWithArgs(R.string.dialog_quict_department, AppConfig.getInstance().getCompanyName()));
			final EditText pwdText = (EditText) v.findViewById(R.id.et_pwd); 
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("确认退出").setView(v)
					.setPositiveButton("确定", new QuitWorkPlacePasswordClickListener(QuitWorkPlaceActivity.this,  pwdText))
					.setNegativeButton("取消", new QuitWorkPlaceClearClickListener(QuitWorkPlaceActivity.this, pwdText));
			quitDialog = builder.create();
			quitDialog.setOnKeyListener(new QuitWorkPlaceDialogKeyListener(this));
		}
		handler.postDelayed(new ShowKeyboardTask(this), 300);
		
		quitDialog.show();
	}

	private int getCompanyCount() {
		// Returns the cached value once it has been set to anything other than -1.
		if (-1 != count) {
			return count;
		}
		String json = ShellPreferences.getInstance().getString3("switch_company_list");
		try {
			List statusOnePersons = null;
			// A blank stored list leaves count at -1. A parse failure, or a null person list that
			// throws on size(), is caught and also leaves -1.
			if (!StringHelper.isBlank(json)) {
				PersonListResponse2 listResponse2 = PersonListResponse2.parse(new JSONObject(json));
				statusOnePersons = listResponse2 != null ? listResponse2.getStatusOnePersons() : null;
				count = statusOnePersons.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	final void requestAdmins() {
		handler.obtainMessage(MSG_QUIT_START).sendToTarget();
		
		JsonRequest jsonRequest = ApiRequests.buildIsNeedNextAdmin();
		NetworkHub.getInstance().getPrimaryEngine().execute(jsonRequest, this, adminCallback);
	}
	
	final void showLastAdminTip() {
		String title = "温馨提示";
		String message = "你是这个团队的最后一个管理员，需要指定新的管理员后才能退出。";
		String ok = "确定";
		com.dornemex.eas.eclite.support.dialog.DialogUtils.showTitledDialog(this, title, message, ok, new QuitWorkPlaceSelectContactsClickListener(this));
	}
	
	private void showSetAdminConfirm(String adminName) {
		String title = "温馨提示";
		String message = "你确认设置" + formatAdminNames(adminName) + "为新的管理员并退出这个团队吗?";
		com.dornemex.eas.eclite.support.dialog.DialogUtils.showTitledDialog(this, title, message, "确定", new QuitTeamOkClickListener(QuitWorkPlaceActivity.this));
	}
	
	/**
	 * Example: "a,b,c" becomes "a、b等" (only the first two names, with 等 appended), while "a" stays
	 * "a". A blank input gives "".
	 */
	private String formatAdminNames(String adminName) {
		String names = "";
		if (!StringHelper.isBlank(adminName)) {
			String[] loginAccounts = adminName.split(",");
			int length = loginAccounts.length;
			if (length >= 2) {
				names = loginAccounts[0] + "、" + loginAccounts[1] + "等";
			} else {
				names = loginAccounts[0];
			}
		}
		return names;
	}

	public void doQuit(int type){
		// Logs in again with the login account and the password field. The response handler
		// receives type.
		LoginClient.login(this, new QuitWorkPlaceResponseHandler(this, type), "", UserPrefs.getLoginAccount(), password);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker changes nothing. The ids are stored even when the names turn out
		// blank, but the confirmation appears only for non-blank names.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_ADMINS:
				adminIds = data.getStringExtra(KEY_SET_ADMINS);
				adminNames = data.getStringExtra(KEY_SET_ADMINS_NAMES);
				if (!StringHelper.isBlank(adminNames)) {
					showSetAdminConfirm(adminNames);
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_quit_layout);
		initTitleBar(this);
		
		tipText = (TextView) findViewById(R.id.tv_tip);
		tipText.setText(DeviceUtils.getStringWithArgs(R.string.quit_workplace_tip, AppConfig.getInstance().getCompanyName()));
		sureButton = (Button) findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(new QuitWorkPlaceListener(this));
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar(); 
		titleBar.setTopTitle("退出团队");
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}

}
