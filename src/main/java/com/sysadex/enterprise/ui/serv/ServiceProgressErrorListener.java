/*
 * Volley error callback for the older progress fragment. It ends a pull-to-refresh only if one is
 * in progress, clearing the flag first, and then always shows the error state.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ServiceProgressErrorListener implements HttpUtils.ErrorListener {
    final ServiceProgressFragment fragment;

    ServiceProgressErrorListener(ServiceProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        if(this.fragment.isRefreshing) {
            this.fragment.isRefreshing = false;
            this.fragment.onRefreshDone();
        }
        this.fragment.dynamicLayout.showError();
    }
}
