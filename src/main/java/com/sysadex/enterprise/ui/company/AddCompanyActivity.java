/*
 * Form screen for adding a company. onCreate inflates the layout and calls the base hooks in
 * order: findViews must come before setupTitleBar, which reads titleBar. The title bar's save
 * button gets a commit listener bound to this activity. commit checks the three fields, shows a
 * progress dialog and sends a JSON body through CompanyApi.addCompany, with success and error
 * listener objects that also hold this activity.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.api.company.CompanyApi;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddCompanyActivity extends BaseActivity {
	private TitleBar titleBar;

	EditText companyNameEdit, contactPersonEdit, telephoneEdit;
	private Button commitButton;
	ProgressDialog progressDialog;

	// Setup activity layout
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_company_add);
		// Any extras at all switch on edit mode, whatever their content.
		if (getIntent().getExtras() != null) {
			isEditMode = true;
		}

		// findViews has to run first, because setupTitleBar dereferences titleBar and would throw
		// on null.
		findViews();
		setupTitleBar();
		setListeners();
		initData();
	}

	// Indicate this view is in edit mode or not
	boolean isEditMode = false;

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopNameStatus(View.VISIBLE);
		titleBar.setTopTitle("新增企业");

		// 设置左触发
		titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
		titleBar.setTopLeftClickListener(new AddCompanyFinishListener(this));

		titleBar.setPopUpBtnStatus(View.VISIBLE);
		titleBar.setPopUpBtnText("保存");
		titleBar.setTopPopClickListener(new AddCompanyCommitClickListener(this));

	}

	@Override
	protected void findViews() {
		super.findViews();
		// Works only after setContentView; before that the lookup finds nothing and titleBar is
		// null.
		titleBar = getTitleBar();
		companyNameEdit = (EditText) findViewById(R.id.company_name);
		contactPersonEdit = (EditText) findViewById(R.id.contact_person);
		telephoneEdit = (EditText) findViewById(R.id.telephone);
	}

	@Override
	protected void initData() {
		super.initData();

	}

	@Override
	protected void setListeners() {
		super.setListeners();
	}


	/**
	 * Package-private, so listener classes in the same package can call it.
	 */
	final void commit() {
		String companyNameText = companyNameEdit.getText().toString();
		String contactPersonText = contactPersonEdit.getText().toString();
		String telephoneText = telephoneEdit.getText().toString();

		// Checks stop at the first failure, so only one toast shows. Whitespace-only input is not
		// equal to the empty string, so it passes the three emptiness checks.
		if ("".equals(companyNameText)) {
			ToastUtils.showToastWithDuration(this, "公司名不能为空！", Toast.LENGTH_SHORT);
			return;
		}
		if ("".equals(contactPersonText)) {
			ToastUtils.showToastWithDuration(this, "联系人不能为空！", Toast.LENGTH_SHORT);
			return;
		}
		if ("".equals(telephoneText)) {
			ToastUtils.showToastWithDuration(this, "联系电话不能为空！", Toast.LENGTH_SHORT);
			return;
		}
		// The phone format rule lives entirely in NumberUtils.isValidPhoneNumber.
		if(!NumberUtils.isValidPhoneNumber(telephoneText)){
			ToastUtils.showToastWithDuration(this, "请输入有效的联系电话！", Toast.LENGTH_SHORT);
			return;
		}

		// JSONObject turns each map entry into one top-level string field, e.g.
		// {"name":"A","contactor":"B","contactPhone":"C"}.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("name", companyNameText);
		param.put("contactor", contactPersonText);
		param.put("contactPhone", telephoneText);

		// A new dialog is created on each commit. It is kept in a package-visible field so other
		// code holding this activity can reach it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提交数据...");
		progressDialog.show();

		CompanyApi.addCompany(new JSONObject(param),
				new AddCompanySuccessListener(this),
				new AddCompanyErrorListener(this));
	}


	
}
