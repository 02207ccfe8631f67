/*
 * Error listener for the tax picture upload: it dismisses the progress dialog passed in by the
 * caller.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TaxPicUploadErrorListener implements Response.ErrorListener {
    final TaxInfoActivity activity;
    final ProgressDialog progressDialog;

    TaxPicUploadErrorListener(TaxInfoActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // activity is final and set only by the constructor, so this return happens only when the
        // listener was built with null; the dialog is then left open.
        if (activity == null) {
            return;
        }
        progressDialog.dismiss();
    }
}
