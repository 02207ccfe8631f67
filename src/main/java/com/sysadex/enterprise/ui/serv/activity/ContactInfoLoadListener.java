/*
 * Success callback for the contact-info request. It parses the response into a company record and,
 * on code 200, copies its contact name and phone into the activity's edit fields.
 */
package com.sysadex.enterprise.ui.serv.activity;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.company.CompanyInfo;

import org.json.JSONObject;

//联系人信息加载事件监听器
class ContactInfoLoadListener implements HttpUtils.SuccessListener {
    final SetReceiptInfoActivity receiptInfoActivity;

    ContactInfoLoadListener(SetReceiptInfoActivity receiptInfoActivity) {
        this.receiptInfoActivity = receiptInfoActivity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        new com.google.gson.Gson();
        try {
            ApiResponse<CompanyInfo> response = ApiResponse.fromJson(result.toString(), CompanyInfo.class);
            // Any code other than 200 is dropped without a message, and so is a parse exception
            // caught below, so the fields keep whatever they held.
            if (response.getCode() == 200) {
                CompanyInfo info = response.getData();
                // A 200 reply with no data body changes nothing.
                if (info != null) {
                    this.receiptInfoActivity.contactorEdit.setText(info.getContactor());
                    this.receiptInfoActivity.contactPhoneEdit.setText(info.getContactPhone());
                }
            }
        } catch (Exception ex) {
        }
    }
}
