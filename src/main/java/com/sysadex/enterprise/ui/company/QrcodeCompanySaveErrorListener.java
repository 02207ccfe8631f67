/*
 * Error callback for the QR-code company save request. It takes no action, so on failure the
 * activity stays open and shows no message.
 */
package com.sysadex.enterprise.ui.company;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class QrcodeCompanySaveErrorListener implements HttpUtils.ErrorListener {

    final QrcodeCompanyActivity qrcodeActivity;

    QrcodeCompanySaveErrorListener(QrcodeCompanyActivity qrcodeActivity) {
        this.qrcodeActivity = qrcodeActivity;
    }

    @Override
    public void onError(VolleyError volleyError) {

    }
}
