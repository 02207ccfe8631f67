/*
 * Closes the QR-code company activity when its back control is clicked, with no request sent and
 * no result set.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class QrcodeCompanyBackClickListener implements View.OnClickListener {

    final QrcodeCompanyActivity qrcodeActivity;

    QrcodeCompanyBackClickListener(QrcodeCompanyActivity qrcodeActivity) {
        this.qrcodeActivity = qrcodeActivity;
    }

    @Override
    public void onClick(View v) {
        qrcodeActivity.finish();
    }
}
