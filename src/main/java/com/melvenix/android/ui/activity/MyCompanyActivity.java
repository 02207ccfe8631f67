package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.Network2;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.MyCompanyFragment;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

import java.util.LinkedHashMap;

/**
 * The user's companies (MyCompanyFragment) with a title-bar menu to create, find or get invited
 * to one. Opened from the Me page or after sign-in; in the latter case a user who belongs to no
 * company is asked on leaving whether to register again.
 */
public class MyCompanyActivity extends SwipeBackActivity {

	private static MyCompanyActivity instance;

	boolean fromMe;
	boolean needRefresh;
	MyCompanyFragment companyFragment;

	/**
	 * The screen that is open now, or null.
	 */
	public static MyCompanyActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		fromMe = getIntent().getBooleanExtra(Network2.BUNDLE_MYCOMPANY_FROMME, false);
		needRefresh = getIntent().getBooleanExtra(Network2.BUNDLE_MYCOMPANY_IFNEEDREFRESH, false);
		setContentView(R.layout.act_my_company);
		initTitleBar(this);
		companyFragment = new MyCompanyFragment();
		companyFragment.setArguments(getIntent().getExtras());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.my_company_content, companyFragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("我的公司");
		titleBar.setPopUpBtnStatus(View.VISIBLE);
		titleBar.setPopUpBtnIcon(R.drawable.selector_nav_btn_more);
		titleBar.setTopPopClickListener(new MyCompanyAddClickListener(this));
		titleBar.setPopUpDismissListener(new MyCompanyPopDismissListener(this));
		titleBar.setTopLeftClickListener(new MyCompanyBackClickListener(this));
		LinkedHashMap<Integer, Integer> items = new LinkedHashMap<Integer, Integer>();
		items.put(R.string.my_company_pop_item_create, null);
		items.put(R.string.my_company_pop_item_search, null);
		items.put(R.string.my_company_pop_item_invited, null);
		titleBar.getPopUpMenu().showMenuFromMap(this, items, new MyCompanyPopItemListener(this));
	}

	/**
	 * Asks whether to go back to registration when the user, not coming from the Me page, has no
	 * current company. Returns true when the dialog is shown.
	 */
	final boolean showReturnToLoginDialog() {
		if (fromMe || !StringUtils.isBlank(UserPrefs.getNetworkId())) {
			return false;
		}
		DialogUtils.showButtonDialog(this, "提示", "你还没有加入公司，是否返回重新注册？",
				"是", new MyCompanyDialogConfirmListener(this),
				"否", new MyCompanyDialogCancelListener(this));
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && showReturnToLoginDialog()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
