/*
 * On a double click, smoothly scrolls the fragment's group list back to its first row. It does
 * nothing while the list view is null.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.ui.widget.DoubleClickListener;

class NewMsgScrollToTopListener implements DoubleClickListener.DoubleClickCallback {

    final NewMsgFragment fragment;

    NewMsgScrollToTopListener(NewMsgFragment n) {
        fragment = n;
    }

    @Override
    public void onDoubleClick() {
        if (fragment.groupListView != null) {
            fragment.groupListView.smoothScrollToPosition(0);
        }
    }
}
