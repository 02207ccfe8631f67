/*
 * Rebuilds the owning grid through populate() whenever the adapter reports a change. Invalidation
 * goes only to the superclass and leaves the grid as it is.
 */
package com.melvenix.android.ui.view;

import android.database.DataSetObserver;

class GridDataObserver extends DataSetObserver {
    
    final AdapterGridLayout owner;

    GridDataObserver(AdapterGridLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        owner.populate();
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
    }
    
}
