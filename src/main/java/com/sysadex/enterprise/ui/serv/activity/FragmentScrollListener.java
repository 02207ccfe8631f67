/*
 * Drives the image grid's date label and image loading while the grid scrolls. During a fling the
 * label is shown and set to the file date of the item after the first visible one. Glide requests
 * are paused during a fling and resumed once the list is idle or touch-scrolled.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;
import android.widget.AbsListView;

import com.sysadex.enterprise.common.util.CountdownTimerHelper;
import com.sysadex.enterprise.model.ImageItem;

class FragmentScrollListener implements AbsListView.OnScrollListener {

    final MultiImageSelectorFragment fragment;

    FragmentScrollListener(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.timelineArea.getVisibility() == View.VISIBLE) {
            // Falls back to the last item when the first visible one is already last; for example,
            // count 10 and first 9 give index 9.
            int index = firstVisibleItem + 1;
            // 滚动到底部
            if ((firstVisibleItem + 1) == view.getAdapter().getCount()) {
                index = view.getAdapter().getCount() - 1;
            }

            ImageItem item = (ImageItem) view.getAdapter().getItem(index);
            if (item != null) {
                fragment.timelineArea.setText(CountdownTimerHelper.getFileDate(item.path));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑动时暂时停止加载
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            com.bumptech.glide.Glide.with(fragment.getActivity()).resumeRequests();
        } else {
            com.bumptech.glide.Glide.with(fragment.getActivity()).pauseRequests();
        }

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Touch scrolling leaves the label as it was; only idle hides it, and only a fling
            // shows it.
            fragment.timelineArea.setVisibility(View.GONE);
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            fragment.timelineArea.setVisibility(View.VISIBLE);
        }
    }
}
