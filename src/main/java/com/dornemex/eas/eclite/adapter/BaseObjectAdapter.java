/*
 * Abstract list adapter that keeps its rows in a linked list and leaves the binding of each row to
 * a subclass through bindItemView. The mutator methods take a private lock while they change the
 * list. They then call notifyDataSetChanged outside the lock, so the attached view asks again for
 * getCount and getView. getView inflates layoutResId only when no recycled view is offered. The
 * layout id must therefore be set, through the two-argument constructor or a setter, before the
 * first row is drawn.
 */
package com.dornemex.eas.eclite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class BaseObjectAdapter<T> extends BaseAdapter {
    /**
     * Guards only the list changes made by the mutator methods; reads such as getCount, getItem
     * and getView do not take it.
     */
    private final Object mLock = new Object();
    protected int layoutResId;
    protected Context context;
    protected List<T> items = new LinkedList<T>();

    public BaseObjectAdapter(Context context) {
        super();
        this.context = context;
    }

    public BaseObjectAdapter(Context context, int resId) {
        super();
        this.context = context;
        this.layoutResId = resId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    /**
     * Called for both freshly inflated and recycled views, so it must set every part of the view
     * rather than rely on layout defaults.
     */
    protected abstract void bindItemView(T item, View view, int position);

    public void add(T item) {
        synchronized (mLock) {
            items.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it skip both the lock and
     * the change notification.
     */
    public List<T> getItems() {
        return items;
    }

    public List<T> getItemList() {
        return items;
    }

    public void replaceItems(List<T> objects) {
        synchronized (mLock) {
            items.clear();
            // A null or empty argument leaves the adapter empty instead of reaching addAll.
            if (objects != null && objects.size() > 0)
                items.addAll(objects);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> objects) {
        synchronized (mLock) {
            items.addAll(objects);
        }
        notifyDataSetChanged();
    }

    public void removeItems(List<T> objects) {
        synchronized (mLock) {
            items.removeAll(objects);
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the list reference without notifying, so the caller must call notifyDataSetChanged for
     * the view to refresh. Later mutators then change the supplied list itself.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T object = getItem(position);
        if (convertView != null) {
            bindItemView(object, convertView, position);
        } else {
            convertView = LayoutInflater.from(context).inflate(layoutResId, null);
            bindItemView(object, convertView, position);
        }
        return convertView;
    }

    public void setLayoutRes(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void remove(T item) {
        synchronized (mLock) {
            items.remove(item);
        }
        notifyDataSetChanged();
    }

    public void removeAll() {
        synchronized (mLock) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void reset() {
        synchronized (mLock) {
            items.clear();
        }
        notifyDataSetChanged();
    }
}
