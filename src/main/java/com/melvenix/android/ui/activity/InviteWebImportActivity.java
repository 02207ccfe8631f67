/*
 * Shows the web-import screen with a fixed title and one button whose clicks go to a scan listener
 * built with this activity.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;

/**
 * @category 网页导入页面
 *
 */
public class InviteWebImportActivity extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_invite_web_import);
		initTitleBar(this);

		findViewById(R.id.invite_web_import_btn).setOnClickListener(new InviteWebImportScanListener(this));

	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle(R.string.invite_web_import_title);
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}
}
