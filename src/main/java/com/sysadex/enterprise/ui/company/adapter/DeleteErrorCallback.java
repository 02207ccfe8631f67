/*
 * Closes the progress dialog when the delete request fails. No message is shown and the list is
 * left as it was, so the row stays and can be deleted again.
 */
package com.sysadex.enterprise.ui.company.adapter;

import android.app.ProgressDialog;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class DeleteErrorCallback implements HttpUtils.ErrorListener {

    final ConfirmDeleteListener confirmListener;
    final ProgressDialog progressDialog;

    DeleteErrorCallback(ConfirmDeleteListener confirmListener, ProgressDialog progressDialog){
        this.confirmListener = confirmListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(VolleyError e) {
        progressDialog.dismiss();
    }

}
