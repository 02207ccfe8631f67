/*
 * Shows the join-team screen with its own dark title bar and back button. It has one
 * search-and-join layout, and taps on it are handled by a listener built with this activity.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.R;

public class JoinCompanyAfterRegister extends SwipeBackActivity {
	/** **********************UI上的引用 ************************ */
	protected TitleBar titleBar;
	private LinearLayout searchJoinLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_join_into_company);
		// Called directly instead of through initTitleBar; the override below looks up the title
		// bar itself and does not call super.
		setupTitleBar();
		initSearchJoin();
	}

	@Override
	protected void setupTitleBar() {
		// Stores the title bar in this class's own titleBar field, which is declared here.
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setBtnStyleDark(true);
		titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "返回");
		titleBar.setTopTitle("加入团队");

		titleBar.setTopLeftClickListener(new JoinCompanyCloseListener(this));
	}

	protected void initSearchJoin() {
		// 搜索加入
		searchJoinLayout = (LinearLayout) findViewById(R.id.ll_search_and_join_company);
		searchJoinLayout.setOnClickListener(new JoinCompanySetCompanyListener(this));
	}

}
