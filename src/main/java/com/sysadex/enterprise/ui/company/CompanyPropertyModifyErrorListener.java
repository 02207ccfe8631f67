/*
 * Error callback for a company property modify request. It only closes the progress dialog shown
 * for the request, so the edit screen stays open and the user can try again.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class CompanyPropertyModifyErrorListener implements HttpUtils.ErrorListener {

    final CompanyPropertyModifyActivity modifyActivity;
    final ProgressDialog progressDialog;

    CompanyPropertyModifyErrorListener(CompanyPropertyModifyActivity modifyActivity, ProgressDialog progressDialog) {
        this.modifyActivity = modifyActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(VolleyError volleyError) {
        progressDialog.dismiss();
    }
}
