/*
 * Checked-change handler that stores the switch's new state with
 * Cache.setEnableAllowNotAdminInvited. It then calls setSwitchChecked so that
 * activity.invitedSwitch shows the same value.
 */
package com.melvenix.android.ui.activity;

import android.widget.CompoundButton;

import com.dornemex.eas.eclite.cache.Cache;

class InvitedSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NavOrgManagementActivity activity;

    InvitedSwitchListener(NavOrgManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Cache.setEnableAllowNotAdminInvited(b);
        activity.setSwitchChecked(activity.invitedSwitch, b);
    }
}
