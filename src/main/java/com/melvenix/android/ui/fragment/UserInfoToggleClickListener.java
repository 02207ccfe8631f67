/*
 * Toggles the expandable job-info section. It shows or hides the second job layout and switches
 * the arrow image, using jobInfoExpanded to track the current state.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.sysadex.enterprise.R;

/** 控制 职位信息下拉部分 */
class UserInfoToggleClickListener implements
        View.OnClickListener {

    final XTUserInfoFragmentActivity activity;

    UserInfoToggleClickListener(XTUserInfoFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, then the view and icon are set to match, so the flag and the
        // visible state stay in step on each click.
        if (!activity.jobInfoExpanded) {
            activity.jobInfoExpanded = true;
            activity.jobInfoLayout2.setVisibility(View.VISIBLE);
            activity.jobRowImage.setImageResource(R.drawable.user_info_close_img);
        } else {
            activity.jobInfoExpanded = false;
            activity.jobInfoLayout2.setVisibility(View.GONE);
            activity.jobRowImage.setImageResource(R.drawable.user_info_open_img);
        }
    }
}
