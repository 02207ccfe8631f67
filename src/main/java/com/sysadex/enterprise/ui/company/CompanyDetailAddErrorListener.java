/*
 * Error callback for the create-company request in CompanyDetailActivity. It dismisses the dialog
 * it was given, which comes from the caller rather than from an activity field, and shows a short
 * submit-error toast. The activity is not finished.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;

/**
 * 创建企业出错
 *
 */
class CompanyDetailAddErrorListener implements HttpUtils.ErrorListener {
    final CompanyDetailActivity activity;
    final ProgressDialog progressDialog;
    CompanyDetailAddErrorListener(CompanyDetailActivity activity, ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(VolleyError error) {
        progressDialog.dismiss();
        ToastUtils.showToastWithDuration(activity, "提交数据出错", Toast.LENGTH_SHORT);
    }
}
