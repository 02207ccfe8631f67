/*
 * Filters the stored departments by a keyword for the picker: onRun queries the DAO, removes
 * blacklisted entries and collects whitelisted ids into the activity, and onSuccess shows the
 * result and posts what=16.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

class DepartmentSearchCallback extends TaskRunner.Callback<Object> {

    final DepartmentSelectActivity activity;
    final String keyword;

    DepartmentSearchCallback(DepartmentSelectActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onRun(Object o) throws AbsException {
        // Overwrites the activity's shared list, so the previous results are replaced, not merged.
        activity.departments = activity.departmentDao.query(keyword);
        activity.departments = activity.filterBlacklist(activity.departments);

        // 收集白名单ids
        activity.collectWhitelisted(activity.departments);
    }

    @Override
    public void onSuccess(Object o) {
        activity.adapter.setItems(activity.departments);
        activity.adapter.notifyDataSetChanged();
        activity.handler.obtainMessage(16).sendToTarget();
    }

    @Override
    public void onError(Object o, AbsException e) {

    }
}
