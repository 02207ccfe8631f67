/*
 * Collects a department name and a list of manager persons, and submits them as an AddOrgRequest
 * under a parent organisation id. Callers open it through start, which packs the adding flag,
 * parent id and name into the bundle that readIntentExtras unpacks in onCreate. Tapping the
 * manager row launches PersonContactsSelectActivity with the current selection. The picked list
 * comes back under request code 14 and replaces selectedPersons. done checks the name and sends
 * the request with the managers' ids joined by commas.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.NewJoinAdapter;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.openaccess.AddOrgRequest;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建子部门
 */
public class AddSonDepartmentActivity extends SwipeBackActivity implements
		View.OnClickListener {
	/**
	 * This request code is shared by startActivityForResult in onClick and the check in
	 * onActivityResult.
	 */
	public static final int REQUEST_SELECT_MANAGER = 14;
	/**
	 * The picker's result list is read under this extra key.
	 */
	public static final String EXTRA_IS_FROM_DEPT_MANAGER_ADD = "IS_FROM_DEPT_MANAGER_ADD";
	private static final int MANAGER_SELECT_LIMIT = 4;
	private RelativeLayout executorsLayout;
	private GridView executorsGrid;
	NewJoinAdapter gridAdapter;
	LinearLayout managerLayout;
	private TextView headerView;
	private EditText deptNameEdit;
	private TextView managerView;
	private List<Person> selectedPersons = new ArrayList<Person>();
	private boolean isSubmitting = false;
	private String parentCompanyName = "";
	private boolean isAddingMode = false;// 是否添加模式，true-添加模式，false-编辑模式

	private String orgId, orgName;// 父部门id、部门名称

	/**
	 * The keys written here must match the ones read in readIntentExtras. PARENT_COMPANY_NAME is
	 * not set here, so parentCompanyName is null when the screen is launched through this method.
	 */
	public static void start(Activity mActivity, boolean isAdding, String orgId,
			String orgName, int code) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("extra_is_adding", isAdding);
		bundle.putString("extra_org_id", orgId);
		bundle.putString("extra_org_name", orgName);
		ActivityNavigator.startActivityForResult(mActivity,
				AddSonDepartmentActivity.class, bundle, code);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_sondepartment);
		readIntentExtras();
		initTitleBar(this);
		bindViews();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("添加子部门");
		titleBar.setBtnStyleDark(true);
		titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark,
				"关闭");

		titleBar.setRightBtnText("保存");

		// The left button finishes the screen through FinishClickListener, and the right button
		// gets a listener holding this activity. done is package-private, which lets classes in
		// this package call it.
		titleBar.setTopLeftClickListener(new FinishClickListener(this));
		titleBar.setTopRightClickListener(new AddSonDepartmentDoneListener(
				this));
	}

	protected void bindViews() {
		executorsLayout = (RelativeLayout) findViewById(R.id.task_executors_grid);

		managerLayout = (LinearLayout) findViewById(R.id.ll_showandselect_dept_manager);
		deptNameEdit = (EditText) findViewById(R.id.et_dept_name);
		managerView = (TextView) findViewById(R.id.tv_dept_manager);
		managerLayout.setOnClickListener(this);

		// selectedPersons is still empty at this point, so the manager text starts as an empty
		// string.
		managerView.setText(joinPersons(selectedPersons, "1"));
	}

	/**
	 * 将人员列表拼接为逗号分隔的字符串
	 * 
	 * @param persons
	 * @param type
	 *            1-姓名，2-id
	 * @return
	 */
	private String joinPersons(List<Person> persons, String type) {
		// Only types "1" and "2" produce output. Any other type, like a null or empty list, yields
		// an empty string. Example: persons with ids 7 and 9 and type "2" give "7,9", with no
		// separator after the last element.
		if (persons == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		if (type.equals("1")) {
			for (int i = 0; i < persons.size(); i++) {
				sb.append(persons.get(i).name);
				if (i != persons.size() - 1) {
					sb.append(",");
				}
			}
		}
		if (type.equals("2")) {
			for (int i = 0; i < persons.size(); i++) {
				sb.append(persons.get(i).id);
				if (i != persons.size() - 1) {
					sb.append(",");
				}
			}
		}
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_showandselect_dept_manager:
			// The current selection is passed as a Serializable so the picker can start with it.
			// The from-type marker is sent both as a boolean extra and as a string inside a bundle
			// that putExtras merges in.
			Intent intent = new Intent(this, PersonContactsSelectActivity.class);
			intent.putExtra("intent_selected_from",
					(Serializable) selectedPersons);
			intent.putExtra("is_initselectpersononcreate_choice", true);
			Bundle bundle = new Bundle();
			bundle.putString("intent_is_from_type_key",
					"IS_FROM_DEPT_ADD_MANAGER");
			intent.putExtra("IS_FROM_DEPT_ADD_MANAGER", true);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_SELECT_MANAGER);
			EventReporter.reportEvent(this,
					"contact_owner_mod_open");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SELECT_MANAGER) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					List<Person> pickedPersons = (List<Person>) data
							.getSerializableExtra(EXTRA_IS_FROM_DEPT_MANAGER_ADD);
					// The old selection is cleared and replaced, not merged, so the screen mirrors
					// the picker's last result.
					if (selectedPersons != null) {
						selectedPersons.clear();
					}
					selectedPersons.addAll(pickedPersons);

					managerView.setText(joinPersons(selectedPersons, "1"));
				}
			}
		}

	}

	protected void readIntentExtras() {
		parentCompanyName = getIntent().getStringExtra(
				"PARENT_COMPANY_NAME");
		isAddingMode = getIntent().getBooleanExtra("extra_is_adding", false);
		orgId = getIntent().getStringExtra("extra_org_id");// 父部门id
		orgName = getIntent().getStringExtra("extra_org_name");// 部门名称
	}

	final void done() {
		// Whitespace-only names trim to empty and are rejected with a toast before any request is
		// built.
		String groupName = deptNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(groupName)) {
			ToastUtil.showToast(AddSonDepartmentActivity.this, "请输入部门名称");
			return;
		}

		// Outside adding mode, a trimmed name equal to orgName closes the screen without sending a request.
		if (!isAddingMode && groupName.equals(orgName)) {// 部门名称没变，直接finish
			finish();
		} else {
			// 创建子部门
			AddOrgRequest reqOrg = new AddOrgRequest();
			reqOrg.orgName = groupName;
			reqOrg.parentId = orgId;
			// adminPersonId gets the comma-joined ids, or an empty string when no manager was
			// picked. The response goes to AddSonDepartmentCallback.
			reqOrg.adminPersonId = this.joinPersons(selectedPersons, "2");
			RequestHelper.execute4(AddSonDepartmentActivity.this, reqOrg,
					new EmptyOpenAccessResponse(),
					new AddSonDepartmentCallback(AddSonDepartmentActivity.this));
		}
	}
}
