/*
 * Lists string tags in rows and highlights at most one row as chosen. The selection is kept as a
 * single index. setSelectedIndex sets it directly, and setSelectedItem sets it by searching the
 * list. Both setters and setItems call notifyDataSetChanged, so getView rebinds each visible row
 * through bindItemView. Rows are inflated once and then recycled through a ViewHolder stored in
 * the view's tag.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;

import java.util.List;

public class ContactTagAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<String> mItems;
    /**
     * -1 matches no position, so no row is highlighted until a selection is made.
     */
    private int selectedIndex = -1;

    public ContactTagAdapter(Activity activity, List<String> items) {
        mActivity = activity;
        mItems = items;
    }

    private class ViewHolder {
        TextView title;

        ImageView chosenIcon;

        public ViewHolder(View base) {
            title = (TextView) base.findViewById(R.id.tv_tag);
            chosenIcon = (ImageView) base.findViewById(R.id.iv_chosen);
        }
    }

    private void bindItemView(ViewHolder holder, String title, int position) {
        // A null, empty or literal "null" tag renders as blank text; any other value is trimmed,
        // so " Work " shows as "Work".
        if (StringUtils.isNotEmpty(title) && !"null".equals(title)) {
            title = title.trim();
            holder.title.setText(title);
        } else {
            holder.title.setText("");
        }
        // Both branches set the color and the icon because a recycled view still carries the
        // previous row's state; without the else branch an old highlight would remain.
        if (selectedIndex == position) {
            holder.title
                    .setTextColor(mActivity.getResources().getColor(R.color.accent_fc5));
            holder.chosenIcon.setVisibility(View.VISIBLE);
        } else {
            holder.chosenIcon.setVisibility(View.GONE);
            holder.title.setTextColor(mActivity.getResources().getColor(
                    R.color.primary_fc1));
        }

    }

    /**
     * The selection is a position, not a value, so after the list is replaced the highlight stays
     * on the same index in the new list.
     */
    public void setItems(List<String> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mItems != null) {
            return mItems.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = mItems.get(position);
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(mActivity).inflate(
                    R.layout.setting_contacttag_list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        bindItemView(holder, item, position);
        return view;
    }

    public String getItemText(int index) {
        if (mItems != null) {
            return mItems.get(index);
        }
        return null;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setSelectedItem(String item) {
        if (mItems != null) {
            // Resetting first means a tag that is not in the list clears the selection. The loop
            // keeps the first equal entry, so with items [A, B, A] and item A the index becomes 0.
            selectedIndex = -1;
            for (int i = 0; i < getCount(); i++) {
                String itemText = getItemText(i);
                if (item.equals(itemText)) {
                    selectedIndex = i;
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

}
