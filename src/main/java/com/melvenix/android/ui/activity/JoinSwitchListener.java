/*
 * Checked-change handler that stores the switch's new state with Cache.setEnableJoinDept. It then
 * calls setSwitchChecked so that activity.joinSwitch shows the same value.
 */
package com.melvenix.android.ui.activity;

import android.widget.CompoundButton;

import com.dornemex.eas.eclite.cache.Cache;

class JoinSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NavOrgManagementActivity activity;

    JoinSwitchListener(NavOrgManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Cache.setEnableJoinDept(b);
        activity.setSwitchChecked(activity.joinSwitch, b);
    }
}
