/*
 * Handles the server reply to a WeChat pay order request for WXPayEntryActivity. A 200 code with a
 * non-empty prepay id fills the activity's pay request and sends it through the WeChat API. Any
 * other outcome closes the loading dialog and shows a toast.
 */
package com.sysadex.enterprise.wxapi;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class PayResultListener implements HttpUtils.SuccessListener {
    final WXPayEntryActivity activity;

    PayResultListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        Gson gson = new Gson();
        ApiResponse apiResponse = ApiResponse.fromJson(object.toString(), String.class);
        if (apiResponse.getCode() == 200) {
            // The data can be cast to String because fromJson was told to parse it as
            // String.class.
            String prepayid = (String) apiResponse.getData();
            if (!TextUtils.isEmpty(prepayid)) {
                activity.fillWeixinPayRequest(prepayid);
                activity.loadingDialog.dismiss();
                activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
                // When sendReq fails, the toast says whether WeChat is missing or too old, and if
                // neither check fails nothing is shown.
                if (!activity.wxApi.sendReq(activity.payReq)) {
                    if (!activity.wxApi.isWXAppInstalled()) {
                        ToastUtils.showShortToastAppContext("微信未安装");
                    } else if (!activity.wxApi.isWXAppSupportAPI()) {
                        ToastUtils.showShortToastAppContext("请升级到微信最新版本使用");
                    }
                }
            } else {
                activity.loadingDialog.dismiss();
                ToastUtils.showShortToastAppContext("预付单号为空");
            }
        } else {
            activity.loadingDialog.dismiss();
            ToastUtils.showShortToastAppContext(apiResponse.getMsg());
        }
    }
}
