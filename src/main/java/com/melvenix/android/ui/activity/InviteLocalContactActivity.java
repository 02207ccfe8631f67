/*
 * Shows the phone-contact invite fragment under a title bar whose left button uses a close
 * listener. onCreate sets the layout and title bar, reads the entry extra, and then adds the
 * fragment to the invite_local_contact container.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.InviteLocalContactFragment;
import com.sysadex.enterprise.R;

public class InviteLocalContactActivity extends SwipeBackActivity {

	/** *********************Extra Used To Start Activity ********************************* */
	/**
	 * 表明页面从哪个入口进入，是注册还是从自己的
	 */
	public static final String EXTRA_FROM_WHERE = "fromwhere";
	/**
	 * 记录页面是注册入口还是邀请同事入口 value值
	 */
	private String fromWhere = "";

	/**
	 * 可能认识的同事Fragment
	 */
	private InviteLocalContactFragment localContactFragment = null;

	private void initFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Each call creates a new fragment and replaces whatever the container held.
		// commitAllowingStateLoss avoids an exception if state was already saved.
		localContactFragment = new InviteLocalContactFragment();

		fragmentTransaction.replace(R.id.invite_local_contact, localContactFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void readIntent(Intent intent) {
		if (intent != null) {
			// fromWhere becomes null if the extra is absent.
			fromWhere = intent.getStringExtra(EXTRA_FROM_WHERE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_invite_local_contact);
		initTitleBar(this);
		readIntent(getIntent());
		initFragment();

	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setRightBtnStatus(View.INVISIBLE);
		titleBar.setTopTitle("邀请手机联系人");

		titleBar.setTopLeftClickListener(new InviteLocalContactCloseListener(this));
	}

}
