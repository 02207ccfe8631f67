/*
 * Reloads org data with a null id, a false flag and the activity's current navMode.
 */
package com.dornemex.eas.eclite.ui;

class NavOrgRefreshRunnable implements Runnable {
    final NavOrgActivity activity;

    NavOrgRefreshRunnable(NavOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadOrgData(null, false, activity.navMode);
    }
}
