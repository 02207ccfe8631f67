/*
 * Background task that overwrites the local sign records with the activity's signRecordBackup
 * list. doInBackground deletes every stored record and then saves the backup, so the store is
 * empty between those two calls. onPostExecute only forwards to AsyncTask's own handling.
 */
package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

class SignDataLoadTask extends AsyncTask {
    final MobileCheckInActivity activity;

    SignDataLoadTask(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    protected void onPostExecute(Object obj) {
        onTaskFinished((Void) obj);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return replaceLocalRecords();
    }

    // Replaces the locally stored records with the current backup list.
    protected Void replaceLocalRecords(Void... params) {
        this.activity.signRecordDao.deleteAll();
        this.activity.signRecordDao.saveAll(this.activity.signRecordBackup);
        return null;
    }

    protected void onTaskFinished(Void result) {
        super.onPostExecute(result);
    }
}
