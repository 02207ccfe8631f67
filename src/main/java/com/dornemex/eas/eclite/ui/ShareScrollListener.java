/*
 * Scroll listener that requests the next page of the file-share list through reload, but only
 * while the network is available.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.AbsListView;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.ui.view.LoadingFooter;

class ShareScrollListener implements AbsListView.OnScrollListener {
    final FileShareActivity activity;

    ShareScrollListener(FileShareActivity fileShareActivity) {
        this.activity = fileShareActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page once the list end is reached and a full page is shown
        if (AccountSession.isNetworkAvailable()) {
            // Every condition must hold: the footer is neither Loading nor TheEnd, the last item
            // is visible, the list holds more than its header and footer views, and the adapter
            // has at least pageSize entries. For example, with pageSize 20, 20 files and one
            // footer, totalItemCount is 21, so showing the last row calls reload.
            if (this.activity.footerView.getState() != LoadingFooter.FooterState.Loading && this.activity.footerView.getState() != LoadingFooter.FooterState.TheEnd && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0 && totalItemCount != this.activity.fileListView.getHeaderViewsCount() + this.activity.fileListView.getFooterViewsCount() && this.activity.fileAdapter.getCount() >= this.activity.pageSize) {
                this.activity.reload();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
