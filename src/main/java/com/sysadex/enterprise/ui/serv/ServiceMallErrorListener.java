/*
 * Receives request failures for the mall fragment; onError has an empty body, so a failed request
 * changes no view and shows no message.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ServiceMallErrorListener implements HttpUtils.ErrorListener {
    final ServiceMallFragment fragment;

    ServiceMallErrorListener(ServiceMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
    }
}
