/*
 * Handles the reply to a sign point info request by opening the check-point editing screen.
 * Nothing runs once the activity is finishing; otherwise the progress dialog is dismissed first. A
 * reply without a "data" object or a true success flag shows the failure toast. Otherwise a
 * SignPosition is built from the data. If that position has no Wi-Fi entries, one is added from
 * the activity's current ssid and bssid and the wifis JSON string is rebuilt. The position goes
 * into a bundle with fixed source and Wi-Fi markers, and the screen is started.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;

import com.melvenix.android.domain.SignPosition;
import com.melvenix.android.domain.WifiInfo2;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;

import java.util.Date;

import org.json.JSONObject;

class SignPointInfoCallback implements NetworkCallback<FormRequest> {
    final MobileCheckInActivity activity;

    SignPointInfoCallback(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onSuccess(int requestId, FormRequest request) {
        if (!AppUtils.isActivityFinishing(this.activity)) {
            ProgressDialogHelper.getInstance().dismissDialog();
            JSONObject resp = request.jsonObject;
            try {
                // The checks run left to right, so a null body never reaches optJSONObject, and a
                // missing success flag counts as false.
                if (resp == null || resp.optJSONObject("data") == null || !resp.optBoolean("success", false)) {
                    ToastUtil.showToast(this.activity, "获取签到点信息失败");
                    return;
                }
                SignPosition pos = new SignPosition(resp.optJSONObject("data"));
                Bundle extras = new Bundle();
                extras.putString(MoBileSignSetCheckPointActivity.fromWhereKey, "managment");
                extras.putString(MoBileSignSetCheckPointActivity.checkPointWifiKey, "adminSetWifi");
                if (pos.wifiInfo_list == null || pos.wifiInfo_list.isEmpty()) {
                    WifiInfo2 wi = new WifiInfo2();
                    wi.ssid = this.activity.ssid;
                    wi.bssid = this.activity.bssid;
                    // The added entry gets type 1, and its last-used date is the current time
                    // formatted with DateUtils2.dateTimeFormat.
                    wi.type = 1;
                    wi.lastUsedDate = DateUtils2.formatWithFormat(new Date(), DateUtils2.dateTimeFormat);
                    pos.wifiInfo_list.add(wi);
                    // wifis is regenerated from the updated list so the string matches
                    // wifiInfo_list.
                    pos.wifis = this.activity.buildWifiJson(pos.wifiInfo_list).toString();
                }
                extras.putSerializable(MoBileSignSetCheckPointActivity.checkPointInfoKey, pos);
                ActivityNavigator.startActivityWithBundle(this.activity, MoBileSignSetCheckPointActivity.class, extras);
            } catch (Exception fe) {
                ToastUtil.showToast(this.activity, "获取签到点信息失败");
            }
        }
    }

    @Override
    public void onFail(int requestId, FormRequest request, AbsException error) {
        if (!AppUtils.isActivityFinishing(this.activity)) {
            ProgressDialogHelper.getInstance().dismissDialog();
            ToastUtil.showToast(this.activity, "获取签到点信息失败");
        }
    }
}
