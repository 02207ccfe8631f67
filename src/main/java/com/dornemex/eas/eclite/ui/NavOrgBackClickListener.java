/*
 * In navMode 2, back reloads the current org with a true flag and mode 1 instead of leaving. Any
 * other mode finishes the activity.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class NavOrgBackClickListener implements View.OnClickListener {
    final NavOrgActivity activity;

    NavOrgBackClickListener(NavOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.navMode == 2)
            activity.loadOrgData(activity.currentOrg.getId(), true, 1);
        else
            activity.finish();
    }
}
