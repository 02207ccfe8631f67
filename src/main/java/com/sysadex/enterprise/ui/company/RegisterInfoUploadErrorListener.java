/*
 * Volley error callback for the licence picture upload. It dismisses the upload progress dialog,
 * but only when the activity reference is not null.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterInfoUploadErrorListener implements Response.ErrorListener {

    final RegisterInfoActivity registerActivity;
    final ProgressDialog progressDialog ;

    RegisterInfoUploadErrorListener(RegisterInfoActivity registerActivity, ProgressDialog progressDialog) {
        this.registerActivity = registerActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (registerActivity != null) {
            progressDialog.dismiss();
        }
    }
}
