/*
 * Turns list scrolling into a header offset for the host. Each onScroll looks at the first visible
 * child. While that child is the header, its top edge is passed to scrollToOffset; otherwise the
 * negated scrollRange set by HeaderLayoutRunnable is used.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

class HeaderScrollListener implements AbsListView.OnScrollListener {
    private static final boolean $assertionsDisabled = (!XTUserInfoFragmentActivity.class.desiredAssertionStatus());
    final HeaderLayoutRunnable parent;

    HeaderScrollListener(final HeaderLayoutRunnable headerLayoutRunnable) {
        this.parent = headerLayoutRunnable;
    }

    @Override
    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // getChildAt(0) is null when the list shows no children. With assertions enabled that case
        // throws AssertionError; with assertions disabled it takes the full-range branch.
        View childAt = absListView.getChildAt(0);
        if ($assertionsDisabled || childAt != null) {
            // Once the header has scrolled out of the list, use the full scroll range
            this.parent.host.scrollToOffset(childAt == this.parent.host.headerView ? childAt.getTop() : -this.parent.host.scrollRange);
            return;
        }
        throw new AssertionError();
    }

    @Override
    public void onScrollStateChanged(final AbsListView absListView, final int i) {
    }
}
