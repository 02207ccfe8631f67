/*
 * Calls the activity's groupLoader.all() when run, so the load can be posted as a Runnable.
 */
package com.dornemex.eas.eclite.ui;

class GroupSelectLoadRunnable implements Runnable {
    final GroupSelectListActivity activity;

    GroupSelectLoadRunnable(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.groupLoader.all();
    }
}
