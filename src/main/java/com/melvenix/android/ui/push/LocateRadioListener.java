/*
 * Keeps LocateSettingActivity.locateMode in step with the radio group: the network button sets 0
 * and the GPS button sets 1.
 */
package com.melvenix.android.ui.push;

import android.widget.RadioGroup;

import com.sysadex.enterprise.R;

class LocateRadioListener implements RadioGroup.OnCheckedChangeListener {
    final LocateSettingActivity locateActivity;

    LocateRadioListener(LocateSettingActivity activity) {
        this.locateActivity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int selectId) {
        // Any other checked id, including -1 when the group is cleared, leaves the mode unchanged.
        if (selectId == R.id.network_rb) {
            this.locateActivity.locateMode = 0;
        } else if (selectId == R.id.gps_rb) {
            this.locateActivity.locateMode = 1;
        }
    }
}
