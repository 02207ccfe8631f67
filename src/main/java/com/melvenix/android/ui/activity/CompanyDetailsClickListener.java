/*
 * Dispatches clicks on the company details screen by view id. The join, rejoin and cancel-join
 * buttons each first report an event tagged with a statistics source derived from the activity's
 * fromType. Each then acts on activity.company, through applyJoin, remindJoin, or a cancel via
 * ContactManager. A click on the content area hides the keyboard, and other ids are ignored.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.sysadex.enterprise.R;
import com.melvenix.android.domain.Network2;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.EventReporter;

class CompanyDetailsClickListener implements View.OnClickListener {

	final CompanyDetailsActivity activity;

	CompanyDetailsClickListener(CompanyDetailsActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_details_btn_join:
			EventReporter.reportCompanyDetailsJoin(activity,
					Network2.getStatisticsSourceByFromType(activity.fromType));
			activity.applyJoin(activity.company);
			break;
		case R.id.company_details_btn_rejoin:
			EventReporter.reportCompanyDetailsRemind(activity,
					Network2.getStatisticsSourceByFromType(activity.fromType));
			
			activity.remindJoin(activity.company);

			break;
		case R.id.company_details_btn_cancel_join:

			EventReporter.reportCompanyDetailsCancel(activity,
					Network2.getStatisticsSourceByFromType(activity.fromType));
			
			ContactManager.getInstance().cancelJoinApply(activity,
					activity.company, true);
			break;

		case R.id.company_details_content:// 点击空白处隐藏键盘
			AppUtils.hideKeyboard(activity);

			break;

		default:
			break;
		}
	}
}
