/*
 * Error callback for the QR-code login request. It dismisses the progress dialog opened by the
 * click listener and leaves the login screen open with no message.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class QrcodeLoginErrorListener implements HttpUtils.ErrorListener {

    final QrcodeLoginClickListener loginListener;
    final ProgressDialog progressDialog;

    QrcodeLoginErrorListener(QrcodeLoginClickListener loginListener, ProgressDialog progressDialog) {
        this.loginListener = loginListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(VolleyError volleyError) {
        progressDialog.dismiss();
    }
}
