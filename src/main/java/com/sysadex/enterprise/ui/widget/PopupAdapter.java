/*
 * Turns a list of PopupItem objects into menu rows, each showing the item's title and, when it has
 * one, its drawable. The list is held by reference, so the owner can clear and refill it and then
 * call notifyDataSetChanged to update the rows. Positions map straight to list indexes and also
 * serve as row ids.
 */
package com.sysadex.enterprise.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysadex.enterprise.R;

import java.util.ArrayList;

/**
 * 更多按钮窗口适配器
 */
public class PopupAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * Only read here; PopupMenuWindow passes in its own items list, so its edits show up after
     * notifyDataSetChanged.
     */
    private ArrayList<PopupItem> items;

    public PopupAdapter(Context mContext, ArrayList<PopupItem> items) {
        this.mContext = mContext;
        this.items = items;
        mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PopupItemViewHolder viewHolder;
        // New rows are inflated without a parent, so the root's layout params from XML are
        // ignored, and their two child views are cached in a holder; recycled rows reuse the
        // holder from their tag and skip findViewById.
        if (view == null) {
            view = mInflater.inflate(R.layout.status_pop_item, null);
            viewHolder = new PopupItemViewHolder();

            viewHolder.username = (TextView) view.findViewById(R.id.popup_username);
            viewHolder.portrait = (ImageView) view.findViewById(R.id.popup_portrait);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PopupItemViewHolder) view.getTag();
        }

        PopupItem popupItem = items.get(i);

        // A null item, or one titled "header", is returned without its text or icon being set.
        if (popupItem != null && !popupItem.mTitle.toString().equals("header")) {
            viewHolder.username.setText(popupItem.mTitle);
            if (popupItem.mDrawable == null) {
                viewHolder.portrait.setVisibility(View.GONE);
            } else {
                viewHolder.portrait.setVisibility(View.VISIBLE);
                viewHolder.portrait.setImageDrawable(popupItem.mDrawable);
            }
        }
        return view;
    }

    public static class PopupItemViewHolder {
        public TextView username;
        public ImageView portrait;
    }
}
