/*
 * Error callback for saving a selected property. It only dismisses the progress dialog shown
 * during the save, so the selection activity stays open with the chosen value still set.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class CompanyPropertySelectSaveErrorListener implements HttpUtils.ErrorListener {

    final CompanyPropertySelectActivity selectActivity;
    final ProgressDialog progressDialog ;

    CompanyPropertySelectSaveErrorListener(CompanyPropertySelectActivity selectActivity, ProgressDialog progressDialog) {
        this.selectActivity = selectActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(VolleyError volleyError) {
        progressDialog.dismiss();
    }
}
