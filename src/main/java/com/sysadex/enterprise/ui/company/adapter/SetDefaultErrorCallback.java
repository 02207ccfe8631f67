/*
 * Closes the progress dialog when the set-default request fails. No message is shown and the
 * isDefault flags stay unchanged, so the marker remains on the previous default.
 */
package com.sysadex.enterprise.ui.company.adapter;

import android.app.ProgressDialog;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class SetDefaultErrorCallback implements HttpUtils.ErrorListener {

    final SetDefaultClickListener clickListener;
    final ProgressDialog progressDialog;

    SetDefaultErrorCallback(SetDefaultClickListener clickListener,ProgressDialog progressDialog){
        this.clickListener = clickListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(VolleyError e) {
        progressDialog.dismiss();
    }

}
