/*
 * Base list adapter that holds a List of T for an Activity; subclasses supply only getView. A null
 * list counts as empty, setItems replaces the list and refreshes attached views, and item ids are
 * positions.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter2<T> extends BaseAdapter {

    protected List<T> items;
    protected Activity activity;

    public BaseListAdapter2(Activity activity) {
        this.activity = activity;
    }

    public BaseListAdapter2(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // When items is set, a position outside the list throws from List.get.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    abstract public View getView(int position, View convertView, ViewGroup parent);

    @SuppressWarnings("unchecked")
    public void setItemsFromArray(T[] list) {
        // The array is copied into a new ArrayList, so later changes to the array do not reach the
        // adapter; a null array throws.
        ArrayList<T> arrayList = new ArrayList<T>(list.length);
        for (T t : list) {
            arrayList.add(t);
        }
        setItems((List<T>) arrayList);
    }
}
