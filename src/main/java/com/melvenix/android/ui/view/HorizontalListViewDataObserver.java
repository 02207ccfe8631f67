/*
 * Adapter observer that passes data-change notices to a HorizontalListView by setting its flags,
 * releasing any pressed child and asking for a redraw and a fresh layout.
 */
package com.melvenix.android.ui.view;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {

    final HorizontalListView listView;

    HorizontalListViewDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.mDataChanged = true;
        listView.mHasNotifiedRunningLowOnData = false;
        listView.unpressTouchedChild();

        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.mHasNotifiedRunningLowOnData = false;
        listView.unpressTouchedChild();

        // An invalidated data set resets the list, where onChanged only marks the data as changed.
        listView.reset();

        listView.invalidate();
        listView.requestLayout();
    }
}
