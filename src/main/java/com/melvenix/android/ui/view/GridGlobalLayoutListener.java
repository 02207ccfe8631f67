/*
 * Runs once after the container's first layout pass. It unregisters itself, derives a column width
 * if none was set, reports that width to the ColumnWidthListener, and then rebuilds the grid.
 */
package com.melvenix.android.ui.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class GridGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    final AdapterGridLayout owner;

    GridGlobalLayoutListener(AdapterGridLayout owner) {
        this.owner = owner;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // Removing itself stops later layout passes, including those that populate() causes, from
        // running this again; on API 16 the newer method name is used.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            owner.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            owner.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        // without a fixed width, the columns share the measured width left after spacing and padding
        if (owner.columnWidth <= 0) {
            // Example: measured width 400, no padding, 4 columns and spacing 10 gives (400 - 30) /
            // 4 = 92 by integer division.
            owner.columnWidth = ((owner.container.getMeasuredWidth() - (owner.columnCount - 1) * owner.columnSpacing 
                    - owner.container.getPaddingLeft() - owner.container.getPaddingRight()) / owner.columnCount);
            if (owner.columnWidthListener != null) {
                owner.columnWidthListener.onColumnWidthChanged(owner.columnWidth);
            }
        }
        owner.populate();
    }
    
}
