/*
 * Closes the QR-code login activity when its back control is clicked, without sending the login
 * request.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class QrcodeLoginBackClickListener implements View.OnClickListener {

    final QrcodeLoginActivity loginActivity;

    QrcodeLoginBackClickListener(QrcodeLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.finish();
    }
}
