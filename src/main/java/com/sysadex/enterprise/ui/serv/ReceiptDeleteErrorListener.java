/*
 * Receives failures of the receipt delete request for a given confirm listener and leaves them
 * without effect: no toast is shown and the list is not reloaded.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ReceiptDeleteErrorListener
        implements HttpUtils.ErrorListener {
    final ReceiptSubmitConfirmListener confirmListener;

    ReceiptDeleteErrorListener(ReceiptSubmitConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onError(VolleyError error) {

    }
}
