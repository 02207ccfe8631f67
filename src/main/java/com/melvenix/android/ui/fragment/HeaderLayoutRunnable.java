/*
 * Stores the header view's current height as the host's scroll range, and only then installs
 * HeaderScrollListener, which reads that range.
 */
package com.melvenix.android.ui.fragment;

class HeaderLayoutRunnable implements Runnable {
    final XTUserInfoFragmentActivity host;

    HeaderLayoutRunnable(final XTUserInfoFragmentActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.scrollRange = this.host.headerView.getHeight();
        this.host.listView.setOnScrollListener(new HeaderScrollListener(this));
    }
}
