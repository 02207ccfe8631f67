/*
 * Replaces the items of the activity's groupAdapter with a list captured at construction, reaching
 * the activity through the given GroupLoader.
 */
package com.dornemex.eas.eclite.ui;

import java.util.List;

class GroupSelectRefreshRunnable implements Runnable {
    final GroupSelectListActivity.GroupLoader parent;
    final List groups;

    GroupSelectRefreshRunnable(GroupSelectListActivity.GroupLoader parent, List groups) {
        this.parent = parent;
        this.groups = groups;
    }

    @Override
    public void run() {
        parent.activity.groupAdapter.replaceItems(groups);
    }
}
