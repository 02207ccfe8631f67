/*
 * Receives failures of the evaluation request for the detail evaluation fragment and leaves them
 * without effect: nothing is shown or changed.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ValuateErrorListener
        implements HttpUtils.ErrorListener {
    final ServiceDetailValuateFragment fragment;

    ValuateErrorListener(ServiceDetailValuateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError volleyError) {

    }
}
