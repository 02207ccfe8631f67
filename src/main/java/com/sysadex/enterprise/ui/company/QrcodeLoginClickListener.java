/*
 * On click, shows a login progress dialog and sends the QR-code login request. The same dialog
 * goes to both result listeners, so either one can dismiss it.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.view.View;

import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.local.storage.LoginStorage;

class QrcodeLoginClickListener implements View.OnClickListener {

    final QrcodeLoginActivity loginActivity;

    QrcodeLoginClickListener(QrcodeLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        final ProgressDialog progressDialog = new ProgressDialog(loginActivity);
        progressDialog.setMessage("登陆...");
        progressDialog.show();
        // The token is appended after an ampersand, so loginUrl must already carry a query string.
        // This listener is passed along so the success path can reach the activity.
        UserApi.getFromUrl(loginActivity.loginUrl + "&token=" + LoginStorage.loadUser().getAccess_token(),
                new QrcodeLoginSuccessListener(this, progressDialog),
                new QrcodeLoginErrorListener(this, progressDialog));
    }
}
