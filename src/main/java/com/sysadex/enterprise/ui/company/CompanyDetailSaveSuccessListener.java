/*
 * Success callback for saving changed company details. The reply's data is an Integer count. On
 * code 200 with a count of at least 1, it shows a toast and starts the picture upload.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

/**
 * 提交修改企业信息成功
 *
 */
class CompanyDetailSaveSuccessListener implements HttpUtils.SuccessListener {
    final CompanyDetailActivity activity;
    final ProgressDialog progressDialog;
    CompanyDetailSaveSuccessListener(CompanyDetailActivity activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }
    @Override
    public void onSuccess(JSONObject json_object) {
        ApiResponse<Integer> response = ApiResponse.fromJson(json_object.toString(), Integer.class);
        if(response.getCode() == 200){
            // Unboxed here, so a 200 reply needs a non-null data value. A count of 0 on code 200
            // shows nothing and skips the upload.
            int res_num = response.getData();
            if(1 <= res_num){
                ToastUtils.showToastWithDuration(activity, "公司信息修改成功！", Toast.LENGTH_SHORT);
                //上传图片
                activity.uploadPictures();
            }
        }else{
            ToastUtils.showToastWithDuration(activity, response.getMsg(), Toast.LENGTH_SHORT);
        }
        // Runs on every branch: the dialog closes and the activity finishes even after an error
        // message.
        progressDialog.dismiss();
        activity.finish();
    }
}
