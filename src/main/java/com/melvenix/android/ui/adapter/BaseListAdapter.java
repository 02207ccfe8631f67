/*
 * Generic list adapter that keeps items in its own list, inflates one layout per row and hands
 * each row's item and view to a subclass's convert method. Most mutators change the list and then
 * call notifyDataSetChanged so the list view redraws; setItems and setLayoutId do not notify.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private Context context;
    private int layoutId;
    private List<T> items = new LinkedList<T>();

    public BaseListAdapter(Context context, int layoutId) {
        super();
        this.context = context;
        this.layoutId = layoutId;
    }

    protected abstract void convert(T item, View view);

    public void add(T obj) {
        items.add(obj);

        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up here and in the view; callers
     * must notify themselves.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * 重新设置内容
     *
     * @param objList
     */
    public void replaceItems(List<T> objList) {
        // Copies the given list, so the caller's list and this adapter stay separate afterwards.
        this.items = new LinkedList<T>(objList);
        notifyDataSetChanged();
    }

    /**
     * 批量添加内容
     *
     * @param objs
     */
    public void addItems(List<T> objs) {
        this.items.addAll(objs);
        notifyDataSetChanged();
    }

    /**
     * 删除内容
     *
     * @param objList
     */
    public void removeItems(List<T> objList) {
        this.items.removeAll(objList);
        notifyDataSetChanged();

    }

    public List<T> getItems() {
        return items;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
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
        T item = getItem(position);

        // A new view is inflated on every call and convertView is not reused, so convert always
        // gets a fresh row and must set every field it uses.
        convertView = LayoutInflater.from(context).inflate(layoutId, null);

        convert(item, convertView);
        return convertView;
    }

    /**
     * 删除某一条数据
     *
     * @param bean
     */
    public void remove(T bean) {
        this.items.remove(bean);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void reset() {
        this.items.clear();
        notifyDataSetChanged();
    }
}
