package com.sysadex.enterprise.ui.serv;

import android.support.v4.widget.SwipeRefreshLayout;

class ServiceProgressOtherRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ServiceProgressOtherNewFragment fragment;

    ServiceProgressOtherRefreshListener(ServiceProgressOtherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A swipe reruns the initial load. The load and error listeners stop the spinner.
        this.fragment.initData();
    }
}
