/*
 * Switches the tax fragment's progress layout to its error state when the tax summary request
 * fails; the error itself is not inspected.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class TaxErrorListener
        implements HttpUtils.ErrorListener {
    final ServiceTaxFragment fragment;

    TaxErrorListener(ServiceTaxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError volleyError) {
        fragment.progressLayout.showError();
    }
}
