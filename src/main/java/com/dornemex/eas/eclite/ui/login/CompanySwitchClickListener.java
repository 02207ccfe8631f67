/*
 * Confirms the chosen company in one of three ways, depending on how the screen was opened. From
 * settings it switches companies; in the xtlogin flow it returns the choice to the caller;
 * otherwise it posts message 17 to the activity's mHandler.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.ui.utils.PushConstants;
import com.dornemex.config.prefs.ShellPreferences;

class CompanySwitchClickListener implements android.view.View.OnClickListener {
	private final ECSelectCompanyActivity activity;
	CompanySwitchClickListener(ECSelectCompanyActivity activity) { this.activity = activity; }
	@Override
	public void onClick(View v) {
		if (activity.fromSetting) {
            String currentEid = ShellPreferences.getInstance().getString3("switch_company_current");
			// The stored current value is compared with cachedEid followed by mid. If they are
			// equal, the chosen company is already active and the screen just closes.
			if (!(PushConstants.cachedEid+activity.mid).equals(currentEid)) {
				ActivityNavigator.switchCompany(activity, activity.mid,activity.wbNetworkId);
				EventReporter.reportEvent(activity, "band_switch_open");
                HomeMainFragmentActivity.finishMainActivity();
			} else {
				activity.finish();
			}
		} else if ("xtlogin".equals(activity.loginName)) {
			android.content.Intent intent = new android.content.Intent();
			// The caller receives the chosen id and name in these extras together with RESULT_OK.
			intent.putExtra("login_eid_3gno", activity.mid);
			intent.putExtra("login_eid_da", activity.name);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			activity.mHandler.obtainMessage(17).sendToTarget();
		}
	}
}
