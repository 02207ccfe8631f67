/*
 * Error callback for saving changed company details. It dismisses the dialog handed in by the
 * caller and shows a short submit-error toast, leaving the activity open. The VolleyError itself
 * is neither shown nor logged.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;

/**
 * 提交修改企业信息出错
 *
 */
class CompanyDetailSaveErrorListener implements HttpUtils.ErrorListener {
    final CompanyDetailActivity activity;
    final ProgressDialog progressDialog;
    CompanyDetailSaveErrorListener(CompanyDetailActivity activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(VolleyError error) {
        progressDialog.dismiss();
        ToastUtils.showToastWithDuration(activity, "提交数据出错", Toast.LENGTH_SHORT);
    }
}
