/*
 * Error callback for saving company info: it dismisses the progress dialog passed in by the caller
 * and does nothing else. No message is shown and the activity stays open.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class CompanyInfoSaveErrorListener implements HttpUtils.ErrorListener {
    final CompanyInfoActivity activity;
    final ProgressDialog progressDialog;

    CompanyInfoSaveErrorListener(CompanyInfoActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(VolleyError error) {
        progressDialog.dismiss();
    }
}
