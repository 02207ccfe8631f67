/*
 * Runnable that finishes a pull-to-refresh on the fragment held by a
 * ServiceProgressResponseListener. It calls onRefreshDone before clearing isRefreshing.
 */
package com.sysadex.enterprise.ui.serv;

class ServiceProgressStopRunnable implements Runnable {
    final ServiceProgressResponseListener owner;

    ServiceProgressStopRunnable(ServiceProgressResponseListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.fragment.onRefreshDone();
        owner.fragment.isRefreshing = false;
    }
}
