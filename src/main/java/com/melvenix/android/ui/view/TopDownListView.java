package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Short list of choices stacked top to bottom, of which one is selected: each row comes from the
 * adapter, and tapping a row selects it and tells the listener.
 */
public class TopDownListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    OnItemClickListener itemClickListener;
    private ListAdapter adapter;
    private int selectedPosition = -1;

    public TopDownListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TopDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Builds one row per adapter item; call again after the data changes.
     */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, this);
            row.setOnClickListener(new TopDownItemClickListener(this, i));
            addView(row);
        }
        setSelectedPosition(selectedPosition);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Marks the row at position as selected and the others as not; -1 clears the selection.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
