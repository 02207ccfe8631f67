/*
 * Success callback for the create-company request. It dismisses the dialog first. On code 200 it
 * stores the returned id on the static CompanyDetailActivity.company, starts the picture upload,
 * shows a toast and finishes the activity.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建企业成功
 *
 */
class CompanyDetailAddSuccessListener implements HttpUtils.SuccessListener {
    final CompanyDetailActivity activity;
    final ProgressDialog progressDialog;
    CompanyDetailAddSuccessListener(CompanyDetailActivity activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }
    @Override
    public void onSuccess(JSONObject json_object) {
        progressDialog.dismiss();
        try {
            // Any code other than 200 does nothing beyond the dismissal: no toast, and the
            // activity stays open. The casts need Integer values, and a missing key makes get()
            // throw a JSONException, which is only printed.
            if((int)json_object.get("code") == 200){
                int company_id = (int)json_object.get("data");
                CompanyDetailActivity.company.setCompanyID(company_id);
                //上传图片
                activity.uploadPictures();
                ToastUtils.showToastWithDuration(activity, "新增成功", Toast.LENGTH_SHORT);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
