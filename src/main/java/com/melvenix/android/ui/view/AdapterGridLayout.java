/*
 * Lays out an adapter's views as a grid of square cells: the container holds one horizontal
 * LinearLayout per row. The constructor clears the container and adds a global layout listener. On
 * the first layout pass that listener works out the column width if none was set, then calls
 * populate(). A data set observer calls populate() again whenever the adapter reports a change.
 * populate() does nothing until both an adapter and a positive column width exist.
 */
package com.melvenix.android.ui.view;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.LinkedList;

public class AdapterGridLayout {

    /**
     * Read directly by GridGlobalLayoutListener to measure the grid; recycle() sets it to null.
     */
    LinearLayout container;

    private BaseAdapter adapter;

    private int gravity = Gravity.CENTER_VERTICAL;

    /**
     * setColumnCount() raises values below 1 to 1, which keeps the row count and the width
     * computation from dividing by zero.
     */
    int columnCount = 4;

    int columnSpacing = 10;

    private int rowSpacing = 10;

    /**
     * -1 means not known yet; the layout listener computes it only while it is zero or negative.
     */
    int columnWidth = -1;

    private View.OnClickListener clickListener;

    ColumnWidthListener columnWidthListener;

    private DataSetObserver mDataSetObserver = new GridDataObserver(this);

    public AdapterGridLayout(LinearLayout container) {
        super();
        this.container = container;

        // populate() treats every LinearLayout child as a reusable row, so the container has to
        // start empty.
        this.container.removeAllViews();
        this.container.setOrientation(LinearLayout.VERTICAL);

        // The width is derived there because the container has no measured width before its first
        // layout pass.
        this.container.getViewTreeObserver().addOnGlobalLayoutListener(new GridGlobalLayoutListener(this));
    }

    /**
     * Gravity is applied again to pooled rows too, so a changed setGravity() reaches them on the
     * next rebuild.
     */
    private LinearLayout createRow(LinearLayout row) {
        if (row == null) {
            row = new LinearLayout(container.getContext());
        }

        row.setGravity(gravity);
        row.setOrientation(LinearLayout.HORIZONTAL);

        return row;
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    /**
     * Moves the observer from the old adapter to the new one so only the current adapter triggers
     * rebuilds, then builds the grid.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }

        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(mDataSetObserver);
        }

        this.adapter = adapter;
        this.adapter.registerDataSetObserver(mDataSetObserver);

        populate();
    }

    public interface ColumnWidthListener {
        void onColumnWidthChanged(int columnWidth);
    }

    public void setColumnWidthListener(ColumnWidthListener cwListener) {
        columnWidthListener = cwListener;
    }

    /**
     * Like the other setters, this only stores the value; the grid changes on the next populate().
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    public void setRowSpacing(int rowSpacing) {
        this.rowSpacing = rowSpacing;
    }

    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    public void recycle() {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(mDataSetObserver);
            adapter = null;
        }

        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setVisibility(int visbility) {
        container.setVisibility(visbility);
    }

    public void populate() {
        if (adapter == null || this.columnWidth <= 0) {
            return;
        }

        // 列表重排和列表变深，都不要每次重新生成新的view, 重用旧view
        LinkedList<LinearLayout> rowQueue = new LinkedList<LinearLayout>();
        LinkedList<View> cellQueue = new LinkedList<View>();

        // Cells are pooled in row order, which is adapter order, so the old cell at position i is
        // offered back as convertView for position i.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);

            if (child instanceof LinearLayout) {
                LinearLayout innerRow = (LinearLayout) child;

                // collect outer layout
                rowQueue.add(innerRow);

                // collect native cell
                for (int j = 0; j < innerRow.getChildCount(); j++) {
                    cellQueue.add(innerRow.getChildAt(j));
                }

                // clear inner layout
                innerRow.removeAllViews();
            }
        }

        container.removeAllViews();

        // Example: 10 items in 4 columns gives ceil(2.5) = 3 rows, so row index 2 is the last.
        int rows = (int) Math.ceil(adapter.getCount() / (float) columnCount);
        int currRow = -1;
        LinearLayout containerRow = null;

        for (int i = 0; i < adapter.getCount(); i++) {

            View convertView = cellQueue.poll();
            View cellView = adapter.getView(i, convertView, null);
            cellView.setClickable(true);
            cellView.setOnClickListener(clickListener);

            LinearLayout.LayoutParams cellParam = null;

            // Whether the params are reused or replaced, width and height are both columnWidth, so
            // every cell is square.
            ViewGroup.LayoutParams param = cellView.getLayoutParams();
            if (param != null && param instanceof LinearLayout.LayoutParams) {
                cellParam = (LinearLayout.LayoutParams) param;
                cellParam.width = columnWidth;
                cellParam.height = columnWidth;
            } else {
                cellParam = new LinearLayout.LayoutParams(columnWidth, columnWidth);
                cellView.setLayoutParams(cellParam);
            }

            // With 4 columns, positions 0, 4 and 8 open a new row and get no left margin; the
            // other cells are spaced by columnSpacing.
            if (i % columnCount != 0) {
                cellParam.leftMargin = columnSpacing;
            } else {
                currRow++;

                cellParam.leftMargin = 0;

                containerRow = createRow(rowQueue.poll());
                container.addView(containerRow);
            }

            // Only the last row gets no bottom margin, so spacing falls between rows but not below
            // the grid; with 10 items, items 8 and 9 get 0.
            if (currRow != rows - 1) {
                cellParam.bottomMargin = rowSpacing;
            } else {
                cellParam.bottomMargin = 0;
            }

            containerRow.addView(cellView);
        }

        rowQueue.clear();
        cellQueue.clear();
    }

}
