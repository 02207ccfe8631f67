/*
 * Receives failures of the service home request and leaves them without effect, so the shared
 * serviceGroups keeps whatever it already held.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ServiceHomeErrorListener
        implements HttpUtils.ErrorListener {
    final ServiceHomeFragment fragment;

    ServiceHomeErrorListener(ServiceHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError volleyError) {

    }
}
