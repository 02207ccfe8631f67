package com.sysadex.enterprise.ui.serv;

import android.widget.AbsListView;

import com.bumptech.glide.Glide;

class ReceiptScrollListener implements AbsListView.OnScrollListener {
    final ReceiptLoadCallback callback;

    ReceiptScrollListener(ReceiptLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading is paused while the list flings and resumed otherwise
        switch (scrollState) {
            // Images load while idle or dragging. Only a fling (2) pauses Glide.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                Glide.with(this.callback.fragment.getActivity()).resumeRequests();
                break;
            default:
                Glide.with(this.callback.fragment.getActivity()).pauseRequests();
                break;
        }
    }
}
