/*
 * Error callback for a registration info save request. It only dismisses the progress dialog,
 * leaving the screen and the cached company as they were.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class RegisterInfoSaveErrorListener implements HttpUtils.ErrorListener {

    final RegisterInfoActivity registerActivity;
    final ProgressDialog progressDialog;

    RegisterInfoSaveErrorListener(RegisterInfoActivity registerActivity, ProgressDialog progressDialog) {
        this.registerActivity = registerActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(VolleyError error) {
        progressDialog.dismiss();
    }
}
