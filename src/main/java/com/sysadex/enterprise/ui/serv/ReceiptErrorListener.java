/*
 * Volley error handler for a ServiceReceiptFragment request that switches the fragment's progress
 * layout to its error state, while ReceiptLoadCallback hides progress on success.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ReceiptErrorListener implements HttpUtils.ErrorListener {
    final ServiceReceiptFragment fragment;

    ReceiptErrorListener(ServiceReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        this.fragment.progressLayout.showError();
    }
}
