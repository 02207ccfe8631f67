/*
 * Closes the QR-code login activity when its close control is clicked, the same action as its back
 * control.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class QrcodeLoginCloseClickListener implements View.OnClickListener {

    final QrcodeLoginActivity loginActivity;

    QrcodeLoginCloseClickListener(QrcodeLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.finish();
    }
}
