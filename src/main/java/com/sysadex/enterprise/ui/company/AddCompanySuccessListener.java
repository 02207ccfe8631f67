/*
 * Success callback for the add-company request. It parses the reply as an ApiResponse whose data
 * is an Integer. On code 200 it shows a toast and closes the activity; any other code shows the
 * server message and keeps the form open.
 */
package com.sysadex.enterprise.ui.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

/**
 * 添加企业成功
 *
 */
class AddCompanySuccessListener implements HttpUtils.SuccessListener {
    final AddCompanyActivity activity;

    AddCompanySuccessListener(AddCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json_object) {
        // Dismissed first, so the dialog is gone on every branch, including a non-200 code.
        activity.progressDialog.dismiss();
        ApiResponse<Integer> response = ApiResponse.fromJson(json_object.toString(), Integer.class);
        if (response.getCode() == 200) {
            ToastUtils.showShortToastAppContext("新增企业成功！");
            // In edit mode the caller receives the new entry through setResult before the activity
            // finishes.
            if (activity.isEditMode) {
                //把新企业信息返回给上一页
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // getData() is unboxed here, so a 200 reply in edit mode needs a non-null data
                // value, which is passed back as the company id.
                bundle.putInt("companyId", response.getData());
                bundle.putString("companyName", activity.companyNameEdit.getText().toString());
                bundle.putString("contactor", activity.contactPersonEdit.getText().toString());
                bundle.putString("contactPhone", activity.telephoneEdit.getText().toString());
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

            } else {
                activity.finish();
            }
        } else {
            ToastUtils.showShortToastAppContext(response.getMsg());
        }
    }
}
