/*
 * Pull-to-refresh hook for the new progress fragment: each swipe reruns the fragment's initData,
 * with no other state change.
 */
package com.sysadex.enterprise.ui.serv;

import android.support.v4.widget.SwipeRefreshLayout;

class ServiceProgressNewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ServiceProgressNewFragment fragment;

    ServiceProgressNewRefreshListener(ServiceProgressNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.initData();
    }
}
