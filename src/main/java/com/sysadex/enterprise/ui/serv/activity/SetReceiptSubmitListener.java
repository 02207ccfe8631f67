/*
 * Handles the reply to an invoice application. On code 200 it shows a success toast and closes the
 * screen. Otherwise it shows the server's message and keeps the form open.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

//开发票请求提交事件监听器
class SetReceiptSubmitListener implements HttpUtils.SuccessListener {
    final SetReceiptInfoActivity receiptInfoActivity;

    SetReceiptSubmitListener(SetReceiptInfoActivity receiptInfoActivity) {
        this.receiptInfoActivity = receiptInfoActivity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        new com.google.gson.Gson();
        try {
            // The data is typed as String because only the code and message are used.
            ApiResponse<String> response = ApiResponse.fromJson(result.toString(), String.class);
            if (response.getCode() == 200) {
                ToastUtils.showShortToastAppContext("您的申请已提交成功！");
                this.receiptInfoActivity.finish();
            } else {
                ToastUtils.showShortToastAppContext(response.getMsg());
            }
        } catch (Exception ex) {
        }
    }
}
