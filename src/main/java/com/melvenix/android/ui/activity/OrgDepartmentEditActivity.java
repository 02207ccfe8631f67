/*
 * Screen to add a child department or to rename or delete an existing one. start() packs isAdding,
 * orgId and orgName into extras that onCreate reads back; in add mode orgId is the parent and the
 * delete button is hidden. The title-bar save button reaches done() through DoneClickListener,
 * which checks the trimmed name and sends either an AddOrgRequest or a ChangeOrgNameRequest.
 * Deleting goes through a confirmation dialog whose listener carries out the removal.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.openaccess.AddOrgRequest;
import com.dornemex.eas.eclite.openaccess.ChangeOrgNameRequest;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;

public class OrgDepartmentEditActivity extends SwipeBackActivity implements
		View.OnClickListener {

	private EditText nameInput;
	private Button deleteButton;
	String orgId;
	private boolean isAdding = false;
	private String orgName;

	private void confirmDelete() {
		// Without an id there is nothing to delete, so the screen just closes.
		if (TextUtils.isEmpty(orgId)) {
			finish();
		} else {
			// Cancel has a null listener and only dismisses; the delete button runs
			// DeleteDepartmentDialogListener.
			DialogUtils
					.showGroupButtonDialog(
							this,
							"确认删除部门",
							"部门被删除后，部门人员将出现在“未分配部门的人员”界面中",
							"取消", null, "删除",
							new DeleteDepartmentDialogListener(this), true,
							false);
		}
	}

	public static void start(Activity context, boolean isAdding, String orgId,
			String orgName, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("extra_is_adding", isAdding);
		bundle.putString("extra_org_id", orgId);
		bundle.putString("extra_org_name", orgName);
		ActivityNavigator.startActivityForResult(context,
				OrgDepartmentEditActivity.class, bundle, requestCode);
	}

	final void done() {
		// Trimmed first, so a name of only spaces counts as empty and shows the toast.
		String name = this.nameInput.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showToast(this, "请输入部门名称");
			return;
		}
		// An unchanged name closes the screen without any request.
		if (name.equals(this.orgName)) {
			finish();
			return;
		}
		if (this.isAdding) {
			AddOrgRequest request = new AddOrgRequest();
			request.orgName = name;
			// In add mode orgId is the parent under which the new department is created.
			request.parentId = this.orgId;
			RequestHelper.openaccessNet(this, request, new EmptyOpenAccessResponse(),
					new AddDepartmentCallback(this));
		} else {
			ChangeOrgNameRequest request = new ChangeOrgNameRequest();
			request.orgName = name;
			request.orgId = this.orgId;
			RequestHelper.openaccessNet(this, request, new EmptyOpenAccessResponse(),
					new RenameDepartmentCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_del:
			confirmDelete();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_edit_department);
		initTitleBar(this);

		// A missing extra means edit mode.
		this.isAdding = getIntent().getBooleanExtra("extra_is_adding", false);
		if (this.isAdding) {
			getTitleBar().setTopTitle("添加部门");
		} else {
			getTitleBar().setTopTitle("编辑部门");
		}

		this.orgId = getIntent().getStringExtra("extra_org_id");
		this.orgName = getIntent().getStringExtra("extra_org_name");

		this.nameInput = ((EditText) findViewById(R.id.et_input));
		this.deleteButton = ((Button) findViewById(R.id.btn_del));
		this.deleteButton.setVisibility(this.isAdding ? View.GONE
				: View.VISIBLE);

		this.nameInput.addTextChangedListener(new DepartmentNameWatcher(this));

		this.deleteButton.setOnClickListener(this);

		// Pre-fills the current name and puts the cursor at its end; a null or empty name leaves
		// the field blank.
		if (!TextUtils.isEmpty(this.orgName)) {
			this.nameInput.setText(this.orgName);
			this.nameInput.setSelection(this.orgName.length());
		} else {
			this.nameInput.setText("");
		}
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		getTitleBar().setTopTitle("编辑部门");
		getTitleBar().setRightBtnText("保存");

		// Save goes through DoneClickListener to done(), which does the validation.
		getTitleBar().setTopRightClickListener(new DoneClickListener(this));
	}
}
