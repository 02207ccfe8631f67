package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.utils.PushConstants;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.activity.NavOrgManagementActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.sysadex.enterprise.R;

/**
 * 我：我的公司、外部好友（显示待处理的好友申请数），管理员可见组织管理入口。
 * 管理员身份或好友申请数变化时由 MeFragmentReceiver 更新。
 */
public class MeFragment extends KDBaseFragment implements View.OnClickListener {

	private View myCompanyLayout;
	private View outsideFriendsLayout;
	private TextView unreadCountView;
	private View managerLayout;

	private MeFragmentReceiver meReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fag_me, container, false);
		myCompanyLayout = rootView.findViewById(R.id.me_my_company_layout);
		outsideFriendsLayout = rootView.findViewById(R.id.me_outside_friends_layout);
		unreadCountView = (TextView) rootView.findViewById(R.id.me_outside_friends_count);
		managerLayout = rootView.findViewById(R.id.me_manager_layout);
		myCompanyLayout.setOnClickListener(this);
		outsideFriendsLayout.setOnClickListener(this);
		managerLayout.setOnClickListener(this);

		setManagerVisible(CurrentUser.get().isAdmin());
		setUnreadCount(UserPrefs.getExtFriendApplyNumber());

		IntentFilter filter = new IntentFilter();
		filter.addAction(CurrentUser.ACTION_ADMIN_CHANGED);
		filter.addAction(PushConstants.extcontactApplyNoChangeAction);
		meReceiver = new MeFragmentReceiver(this);
		mActivity.registerReceiver(meReceiver, filter);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		if (meReceiver != null) {
			mActivity.unregisterReceiver(meReceiver);
			meReceiver = null;
		}
		super.onDestroyView();
	}

	/**
	 * Shows the organisation management entry to administrators only.
	 */
	void setManagerVisible(boolean isManager) {
		managerLayout.setVisibility(isManager ? View.VISIBLE : View.GONE);
	}

	/**
	 * Pending partner applications; 0 hides the count, more than 99 shows "99+".
	 */
	void setUnreadCount(int count) {
		if (count > 0) {
			unreadCountView.setText(count > 99 ? "99+" : String.valueOf(count));
			unreadCountView.setVisibility(View.VISIBLE);
		} else {
			unreadCountView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == myCompanyLayout) {
			ActivityNavigator.openMyCompany(mActivity, false, false, true);
		} else if (v == outsideFriendsLayout) {
			Intent intent = new Intent(mActivity, OutSideFriendsActivity.class);
			intent.putExtra("isEditModle", false);
			startActivity(intent);
		} else if (v == managerLayout) {
			startActivity(new Intent(mActivity, NavOrgManagementActivity.class));
		}
	}
}
