/*
 * Error callback for the other-service progress fragment. Only while the fragment is attached, it
 * stops the swipe-refresh spinner and replaces the content with the error state.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ServiceProgressOtherErrorListener implements HttpUtils.ErrorListener {
    final ServiceProgressOtherNewFragment fragment;

    ServiceProgressOtherErrorListener(ServiceProgressOtherNewFragment fragment) {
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
