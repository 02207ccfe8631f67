/*
 * Handles the server reply to sendSignRequest. It parses the JSON into a SignRecord, stores it as
 * manager.lastSignResult and branches on its status. Status 1 runs onSignSuccess and reports
 * MSG_WIFI_MORNING_OK or MSG_WIFI_EVENING_OK by signType. Status 2 reports MSG_NO_SIGN_POINT, and
 * other statuses go through notifyFailure. Status 3 starts locating so LocationCallback can retry.
 * Parse exceptions and transport failures are sent to EventReporter with a prefix chosen by
 * signType and then passed to notifyFailure.
 */
package com.melvenix.android.util;

import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

import org.json.JSONObject;

class SignResponseCallback implements NetworkCallback<FormRequest> {

    final ClockInManager manager;

    SignResponseCallback(ClockInManager m) {
        manager = m;
    }

    @Override
    public void onSuccess(int statusCode, FormRequest request) {
        JSONObject jResult = request.jsonObject;
        try {
            manager.lastSignResult = new SignRecord(jResult);
            if (manager.lastSignResult != null) {
                // Status 3 keeps signing and signType set; every other status clears them.
                if (manager.lastSignResult.status == 1) {
                    // onSignSuccess runs first, so the sound plays and the result is saved before
                    // the listener hears of it.
                    manager.onSignSuccess();
                    if (manager.callback != null) {
                        switch (manager.signType) {

                            case 1:
                                // 上班打卡成功
                                manager.callback.onInfo(ClockInManager.MSG_WIFI_MORNING_OK, "上班WIFI签到成功");
                                break;

                            case 2:
                                // 下班打卡成功
                                manager.callback.onInfo(ClockInManager.MSG_WIFI_EVENING_OK, "下班WIFI签到成功");
                                break;
                        }
                    }

                    // Reset only after the switch, which needs signType to pick the morning or
                    // evening code.
                    manager.signType = -1;
                    manager.signing = false;

                } else if (manager.lastSignResult.status == 2) {
                    if (manager.callback != null) {
                        manager.callback.onFailure(ClockInManager.MSG_NO_SIGN_POINT, "企业未设置签到点");
                    }

                    manager.signType = -1;
                    manager.signing = false;

                } else if (manager.lastSignResult.status == 3) {
                    if (manager.callback != null) {
                        manager.callback.onFailure(ClockInManager.MSG_INDOOR_SIGN,
                                "wifi没有与签到点建立关联直接内勤签到");
                    }
                    // signType and signing stay set so the location result continues the same
                    // sign-in. Locating starts whether or not a callback is registered.
                    manager.startLocating();
                } else {
                    manager.notifyFailure("签到失败，原因：status=" + manager.lastSignResult.status);
                    manager.signType = -1;
                    manager.signing = false;
                }

            } else {

                String msg = "";

                if (manager.signType == 1) {
                    msg = "上班";
                } else if (manager.signType == 2) {
                    msg = "下班";
                }

                msg += "签到失败，原因： sign paresed from packet is null";
                EventReporter.sendRequest(manager.context, "Android签到反馈", msg);

                manager.notifyFailure(msg);
                manager.signType = -1;
                manager.signing = false;
            }

        } catch (WeiboException e) {

            String msg = "";

            // signType 1 or 2 picks the prefix; any other value leaves it empty.
            if (manager.signType == 1) {
                msg = "上班";
            } else if (manager.signType == 2) {
                msg = "下班";
            }

            msg += "签到失败，原因：errorCode=" + e.getCode() + ";errorMessage :"
                    + e.getMessage();
            EventReporter.sendRequest(manager.context, "Android签到反馈", msg);

            manager.notifyFailure(msg);
            manager.signType = -1;
            manager.signing = false;
        }
    }

    @Override
    public void onFail(int statusCode, FormRequest request, AbsException error) {
        // 状态码 -998 不作失败上报
        if (error != null && error.getStatusCode() != -998) {
            String msg = "";
            if (manager.signType == 1) {
                msg = "上班";
            } else if (manager.signType == 2) {
                msg = "下班";
            }

            msg += "签到失败，原因：errorCode=" + error.getStatusCode() + ";errorMessage :"
                    + error.getMessage();
            EventReporter.sendRequest(manager.context, "Android签到反馈", msg);
            manager.notifyFailure(msg);
        }

        manager.signType = -1;
        manager.signing = false;
    }
}
