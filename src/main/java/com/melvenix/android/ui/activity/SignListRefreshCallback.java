/*
 * Loads today's sign records from the local store and refreshes the list. onRun sets
 * signRecordBackup and makes signRecords the same list; if the read fails, it uses an empty list.
 * onSuccess refreshes the view and also calls refreshConfig when needRefreshConfig was passed as
 * true. onError resets both fields to a new empty list and refreshes.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

import java.util.ArrayList;

class SignListRefreshCallback extends TaskRunner.Callback<Object> {
    final boolean needRefreshConfig;
    final MobileCheckInActivity activity;

    SignListRefreshCallback(MobileCheckInActivity mobileCheckInActivity, boolean z) {
        this.activity = mobileCheckInActivity;
        this.needRefreshConfig = z;
    }

    @Override
    public void onSuccess(Object obj) {
        this.activity.notifyDataSetChanged();
        if (this.needRefreshConfig) {
            this.activity.refreshConfig();
        }
    }

    @Override
    public void onError(Object obj, AbsException exception) {
        this.activity.signRecordBackup = new ArrayList();
        this.activity.signRecords = this.activity.signRecordBackup;
        this.activity.notifyDataSetChanged();
    }

    @Override
    public void onRun(Object obj) throws AbsException {
        try {
            this.activity.signRecordBackup = this.activity.signRecordDao.getTodayRecords();
        } catch (Exception e) {
            this.activity.signRecordBackup = new ArrayList();
        }
        this.activity.signRecords = this.activity.signRecordBackup;
    }
}
