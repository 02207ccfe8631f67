/*
 * Handles the sign list reply, and every outcome first ends the pull-to-refresh. A failed request
 * then shows a connection timeout toast. On success, a non-null body replaces signConfig. If a
 * config exists, signRecordBackup is built from the server records plus any offline records,
 * sorted newest first when offline ones were added. The method then points signRecords at that
 * list, copies the server time into currentDate, refreshes the list and calls loadData.
 */
package com.melvenix.android.ui.activity;

import android.widget.Toast;

import com.melvenix.android.domain.SignListResponse;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class SignListCallback implements NetworkCallback<JsonRequest> {
    final MobileCheckInActivity activity;

    SignListCallback(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onSuccess(int requestId, JsonRequest request) {
        JSONObject resp = request.jsonObject;
        this.activity.pullLayout.setRefreshComplete();
        // A null body keeps the previous signConfig, so the list is rebuilt from the last config
        // received. If there was no earlier config, nothing further happens.
        if (resp != null) {
            this.activity.signConfig = new SignListResponse(resp);
        }
        if (this.activity.signConfig != null) {
            // signRecordBackup is a copy of signConfig.signs, so adding local records leaves the
            // server records in signConfig.signs as they came.
            this.activity.signRecordBackup = new ArrayList<SignRecord>(this.activity.signConfig.signs);
            List<SignRecord> tempSigns = null;
            // If reading offline records fails, they are treated as absent so the server records
            // still show.
            try {
                tempSigns = this.activity.signRecordDao.getOffLineRecords();
            } catch (Exception e) {
                tempSigns = new ArrayList();
            }
            if (!(tempSigns == null || tempSigns.isEmpty())) {
                this.activity.signRecordBackup.addAll(tempSigns);
                Collections.sort(this.activity.signRecordBackup, new SignDateComparator(this));
            }
            // signRecords and signRecordBackup now point to the same list object.
            this.activity.signRecords = this.activity.signRecordBackup;
            this.activity.currentDate = this.activity.signConfig.time;
            this.activity.notifyDataSetChanged();
            this.activity.loadData();
        }
    }

    @Override
    public void onFail(int requestId, JsonRequest request, AbsException error) {
        this.activity.pullLayout.setRefreshComplete();
        ToastUtil.showToastWithDuration(this.activity.getApplicationContext(), this.activity.getString(R.string.conn_timeout), Toast.LENGTH_LONG);
    }
}
