/*
 * Screen for editing the user's nickname. onCreate inflates the layout, then runs findViews,
 * setupTitleBar and setListeners in that order. The title bar's confirm button gets a commit
 * listener and the back button a cancel listener, each bound to this activity. commit shows a
 * progress dialog and sends the nickname text to UserApi.updateUserInfo.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class ChangeUserNameActivity extends BaseActivity {

	private TitleBar titleBar;
	EditText nickNameEdit;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_user_name);

		findViews();
		setupTitleBar();
		setListeners();
	}

	@Override
	protected void findViews() {
		super.findViews();
		// Must run before setupTitleBar, which dereferences titleBar.
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		nickNameEdit = (EditText) findViewById(R.id.nick_name);
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("修改名称");
		titleBar.setPopUpBtnText("确定");
		titleBar.setPopUpBtnStatus(View.VISIBLE);
		titleBar.setTopPopClickListener(new ChangeUserNameCommitClickListener(this));
		titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
		titleBar.setTopLeftClickListener(new ChangeUserNameCancelClickListener(this));
	}


	/**
	 * No input check is made, so an empty nickname is sent as an empty string.
	 */
	final void commit() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在保存数据...");
		progressDialog.show();
		
		Map<String , Object> param = new HashMap<>();
		param.put("nickname", nickNameEdit.getText().toString());
		
		UserApi.updateUserInfo(param, new ChangeUserNameSuccessListener(this), new ChangeUserNameErrorListener(this));
	}
}
