/*
 * Error callback for the new progress fragment. While the fragment is still attached, it stops the
 * swipe-refresh spinner and shows the error state; an error after detach changes nothing.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ServiceProgressNewErrorListener implements HttpUtils.ErrorListener {
    final ServiceProgressNewFragment fragment;

    ServiceProgressNewErrorListener(ServiceProgressNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        if(this.fragment.isAdded()) {
            this.fragment.swipeRefreshLayout.setRefreshing(false);
            this.fragment.dynamicLayout.showError();
        }
    }
}
