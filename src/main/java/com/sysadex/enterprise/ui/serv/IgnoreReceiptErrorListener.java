/*
 * Volley error handler for ServiceReceiptFragment requests whose onError leaves the UI unchanged,
 * so a failure shows neither an error state nor a message.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class IgnoreReceiptErrorListener implements HttpUtils.ErrorListener {
    final ServiceReceiptFragment fragment;

    IgnoreReceiptErrorListener(ServiceReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
    }
}
