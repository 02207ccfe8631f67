/*
 * Shows a two-tab app center: a recommended tab backed by AppCenterFragment and a category tab
 * backed by AppCategoryFragment, switched by tapping the tab headers. Fragments are kept under
 * tags "0" and "1", the tab constants as strings. currentTag records which tag is shown, so
 * switchTab can tell a reselect from a real switch. findTabViews must assign every view before its
 * closing switchTab call, because that call recolours the texts and toggles the indicators.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.AppCategoryFragment;
import com.melvenix.android.ui.fragment.AppCenterFragment;
import com.sysadex.enterprise.R;

public class AppOperatorActivity extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_app_operator);
		initTitleBar(this);
		findTabViews();
		setTabListeners();
	}

	private void findTabViews() {
		recommendTab = findViewById(R.id.app_operator_tab_recommend);
		categoryTab = findViewById(R.id.app_operator_tab_category);

		recommendIndicator = findViewById(R.id.app_operator_tab_down_recommend);
		categoryIndicator = findViewById(R.id.app_operator_tab_down_category);

		recommendText = (TextView) findViewById(R.id.app_operator_tab_tv_recommend);
		categoryText = (TextView) findViewById(R.id.app_operator_tab_tv_category);

		switchTab(TAB_RECOMMEND);
	}

	private void setTabListeners() {
		recommendTab.setOnClickListener(tabClickListener);
		categoryTab.setOnClickListener(tabClickListener);
	}

	/**
	 * This listener is built in a field initializer, so it already exists when onCreate calls
	 * setTabListeners.
	 */
	private View.OnClickListener tabClickListener = new AppOperatorTabClickListener(this);

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("应用中心");
		titleBar.setRightBtnStatus(View.VISIBLE);
		titleBar.setRightBtnIcon(R.drawable.selector_nav_btn_search);
		titleBar.setTopRightClickListener(new AppOperatorMoreListener(this));
	}

	final void switchTab(final int aim) {
		// When the same non-null fragment is found under both tags, the tab is already shown and
		// gets onFragmentReselected instead of a switch. Otherwise a missing fragment is created,
		// and currentTag moves to the new tag. Aim 1 gives AppCategoryFragment and any other value
		// gives AppCenterFragment.
		KDBaseFragment from = (KDBaseFragment) findFragment(currentTag);
		KDBaseFragment target = (KDBaseFragment) findFragment(String.valueOf(aim));
		if (null != from && from == target) {
			from.onFragmentReselected(this);
		} else {
			if (null == target) {
				target = TAB_CATEGORY == aim ? new AppCategoryFragment() : new AppCenterFragment();
			}
			switchFragment(R.id.app_operator_ll_content, from, target, String.valueOf(aim));
			target.onFragmentShown(this);
			currentTag = String.valueOf(aim);
		}
		// Colours and indicators are updated on both paths, so a reselect also reapplies them. The
		// chosen tab gets guide_fc5 and a visible indicator. The other gets secondary_fc2 and
		// INVISIBLE, which keeps its space in the layout.
		recommendText.setTextColor(TAB_RECOMMEND == aim ? getResources().getColor(R.color.guide_fc5) : getResources().getColor(R.color.secondary_fc2));
		categoryText.setTextColor(TAB_CATEGORY == aim ? getResources().getColor(R.color.guide_fc5) : getResources().getColor(R.color.secondary_fc2));
		recommendIndicator.setVisibility(TAB_RECOMMEND == aim ? View.VISIBLE : View.INVISIBLE);
		categoryIndicator.setVisibility(TAB_CATEGORY == aim ? View.VISIBLE : View.INVISIBLE);
	}

	private View recommendTab;
	private View categoryTab;

	private View recommendIndicator;
	private View categoryIndicator;

	private TextView recommendText;
	private TextView categoryText;

	/**
	 * Tab ids double as fragment tags through String.valueOf, giving "0" and "1".
	 */
	private final int TAB_RECOMMEND = 0;

	private final int TAB_CATEGORY = 1;

	private String currentTag = "";

}
