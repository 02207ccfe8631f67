/*
 * Starts the recommend share on SmsRecommendFragmentActivity, then reports a recommond_share_fans
 * event with two values. One is the current user's name and bound phone joined by plus signs, the
 * other is the company name from AppConfig.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.EventReporter;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.model.CurrentUser;

import java.util.HashMap;

class RecommendShareClickListener implements View.OnClickListener {
    final SmsRecommendFragmentActivity activity;

    RecommendShareClickListener(SmsRecommendFragmentActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        this.activity.shareRecommend();
        HashMap<String, String> map = new HashMap<String, String>();
        // For example, the name Ann and the phone 555 give Ann++++++555.
        map.put("姓名电话", CurrentUser.get().name + "++++++" + UserPrefs.getBindPhone());
        map.put("工作圈", AppConfig.getInstance().getCompanyName());
        EventReporter.reportEventWithMap(this.activity, "recommond_share_fans", map);
    }
}
