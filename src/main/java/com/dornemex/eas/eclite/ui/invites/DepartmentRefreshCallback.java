/*
 * Replaces the stored department list with a freshly fetched one and shows it: onRun writes the
 * list to the DAO, queries everything back, drops blacklisted entries and gathers whitelisted ids,
 * and onSuccess hands the result to the adapter.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

import java.util.List;

class DepartmentRefreshCallback extends TaskRunner.Callback<Object> {

    final DepartmentSelectActivity activity;
    final List departments;

    DepartmentRefreshCallback(DepartmentSelectActivity activity, List list) {
        this.activity = activity;
        this.departments = list;
    }

    @Override
    public void onRun(Object o) throws AbsException {
        activity.departmentDao.replaceAll(departments);

        // An empty keyword queries back the whole stored list.
        activity.departments = activity.departmentDao.query("");
        activity.departments = activity.filterBlacklist(activity.departments);

        // 收集白名单ids
        activity.collectWhitelisted(activity.departments);
    }

    @Override
    public void onSuccess(Object o) {
        // The adapter shows the activity's list as rebuilt by onRun; onError leaves it unchanged.
        activity.adapter.setItems(activity.departments);
        activity.adapter.notifyDataSetChanged();
        activity.handler.obtainMessage(16).sendToTarget();
    }

    @Override
    public void onError(Object o, AbsException e) {

    }
}
