/*
 * List adapter that holds the items and delegates every row view to an ItemViewFactory. The
 * factory receives the whole list together with a position, so it can look at neighbouring items.
 * It must be set before the first getView call.
 */
package com.dornemex.eas.eclite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

public class DelegatingListAdapter<T> extends BaseAdapter {
    private List<T> items;
    private ItemViewFactory<T> factory;
    private Context context;
    
    public DelegatingListAdapter(Context context) {
        this.context = context;
        items = new LinkedList<T>();
    }
    
    /**
     * Keeps the given list itself, not a copy; a null list makes getCount throw.
     */
    public DelegatingListAdapter(Context context, List<T> items) {
        super();
        this.context = context;
        this.items = items;
    }
    
    public void setFactory(ItemViewFactory<T> f) {
        factory = f;
    }
    
    public List<T> getItems() {
        return items;
    }
    
    public ItemViewFactory<T> getFactory() {
        return factory;
    }
    
    /**
     * Replaces the list and refreshes the attached views at once.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    
    /**
     * Replaces the list without notifying, for callers that make several changes and notify later.
     */
    public void setItemsQuietly(List<T> items) {
        this.items = items;
    }
    
    public Context getContext() {
        return context;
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
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return factory.createView(context, items, position, convertView, parent);
    }

    /**
     * Receives the recycled view, if there is one, and returns the row to show; whether
     * convertView is reused is up to the implementation.
     */
    public static interface ItemViewFactory<T> {

        public View createView(Context context, List<T> items, int position, View convertView, ViewGroup parent);
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
