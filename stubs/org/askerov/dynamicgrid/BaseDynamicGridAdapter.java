// Stands in for DynamicGrid's adapter base: holds the items with stable ids and reorders them for the grid.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Object> items = new ArrayList<Object>();
    private final HashMap<Object, Integer> ids = new HashMap<Object, Integer>();
    private int nextId;
    private int columnCount;

    protected BaseDynamicGridAdapter(Context context, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
    }

    public BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this(context, columnCount);
        init(items);
    }

    private void init(List<?> list) {
        if (list != null) {
            for (Object item : list) {
                addStableId(item);
                items.add(item);
            }
        }
    }

    private void addStableId(Object item) {
        if (!ids.containsKey(item)) {
            ids.put(item, nextId++);
        }
    }

    public Context getContext() {
        return context;
    }

    /** Replaces all items. */
    public void set(List<?> list) {
        items.clear();
        ids.clear();
        init(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        ids.clear();
        notifyDataSetChanged();
    }

    public void add(Object item) {
        addStableId(item);
        items.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, Object item) {
        addStableId(item);
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void add(List<?> list) {
        for (Object item : list) {
            addStableId(item);
            items.add(item);
        }
        notifyDataSetChanged();
    }

    public void remove(Object item) {
        items.remove(item);
        ids.remove(item);
        notifyDataSetChanged();
    }

    public List<Object> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= items.size()) {
            return -1;
        }
        Integer id = ids.get(items.get(position));
        return id != null ? id : -1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        notifyDataSetChanged();
    }

    /** Moves the item at originalPosition to newPosition. */
    public void reorderItems(int originalPosition, int newPosition) {
        if (newPosition < getCount() && originalPosition < getCount()) {
            Object item = items.remove(originalPosition);
            items.add(newPosition, item);
            notifyDataSetChanged();
        }
    }

    public boolean canReorder(int position) {
        return true;
    }

    public void swap(int first, int second) {
        Collections.swap(items, first, second);
        notifyDataSetChanged();
    }
}
