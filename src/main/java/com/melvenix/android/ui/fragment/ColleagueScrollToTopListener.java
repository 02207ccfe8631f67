/*
 * Double-click callback that smoothly scrolls the contact list back to its first row.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.ui.widget.DoubleClickListener;

/** 滚动到列表首部 */
class ColleagueScrollToTopListener implements
        DoubleClickListener.DoubleClickCallback {

    final XTColleagueFragment colleagueFragment;

    ColleagueScrollToTopListener(XTColleagueFragment colleagueFragment) {
        this.colleagueFragment = colleagueFragment;
    }

    @Override
    public void onDoubleClick() {
        // Position 0 is the first row of the list view, header views included.
        colleagueFragment.contactListView.smoothScrollToPosition(0);
    }
}
