/*
 * Sectioned list adapter that flattens its sections into one row list and wraps each row in a
 * shared container with a section slot and a content slot. buildLayout walks the sections through
 * getSectionCount and getItemCountInSection. For each flat position it records the section, the
 * index within it and whether the row is first, middle, last or single in its section. getView
 * reads those records to decide whether to show the section header, then asks the subclass for the
 * header and item views. notifyDataSetChanged rebuilds the records first, so it must be called
 * after construction and after each data change before rows are drawn.
 */
package com.dornemex.eas.eclite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.sysadex.enterprise.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 带圆角的列表适配器
 */
@SuppressWarnings("unchecked")
public abstract class RoundListAdapter extends BaseAdapter {
    public Context mContext;
    // records item type
    public List<Integer> itemTypes;
    /**
     * Holds, for each flat position, the section index in slot 0 and the index within the section
     * in slot 1.
     */
    public List<Integer[]> itemPositions;

    // item type
    public final Integer TYPE_FIRST = 1;
    /**
     * These values must match the case labels in getView's switch, which uses the numbers 1 to 5
     * directly.
     */
    public final Integer TYPE_LAST = 2;
    public final Integer TYPE_MIDDLE = 3;

    public final Integer TYPE_SINGLE = 4;
    public final Integer TYPE_CUSTOM = 5;

    public RoundListAdapter(Context ctx) {
        super();
        this.mContext = ctx;
        itemTypes = new LinkedList<Integer>();
        itemPositions = new LinkedList<Integer[]>();
    }

    /**
     * Returns null by default, and getView then leaves the content slot of a custom row empty.
     */
    public  View getCustomView(int section, int position, View child, ViewGroup parent) {
        return null;
    }

    public abstract View getSectionView(int section, View child, ViewGroup parent);

    public abstract int getSectionCount();

    public abstract View getItemView(int section, int position, View child, ViewGroup parent);

    public abstract int getItemCountInSection(int section);

    /**
     * Must not exceed the total item count across all sections. Otherwise getView indexes past the
     * built records and throws IndexOutOfBoundsException.
     */
    public abstract int getCount();

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed; row data is reached through section and index in
        // getItemView.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void buildLayout() {
        itemTypes.clear();
        itemPositions.clear();
        // The count from getCount caps how many rows are recorded, even when the sections hold
        // more items.
        int totalCount = getCount();
        int realCount = 0;
        int sectionCount = getSectionCount();
        if (sectionCount != 0) {
            for (int section = 0; section < sectionCount; section++) {
                int itemCount = getItemCountInSection(section);
                for (int i = 0; i < itemCount; i++) {

                    // Once the cap is reached, this break ends only the inner loop. Each later
                    // section then breaks on its first pass, so nothing more is added.
                    if (realCount == totalCount) {
                        break;
                    }

                    Integer[] p = new Integer[2];
                    p[0] = section;
                    p[1] = i;
                    itemPositions.add(p);

                    // Example: item counts {1, 3} give the types SINGLE, FIRST, MIDDLE, LAST at
                    // positions (0,0), (1,0), (1,1), (1,2).
                    if (i == 0 && itemCount == 1) {
                        // 如果只有一项
                        itemTypes.add(TYPE_SINGLE);
                        realCount++;
                        break;
                    }
                    if (i == 0) {
                        // 如果是第一项
                        itemTypes.add(TYPE_FIRST);
                        realCount++;
                    } else if (i == itemCount - 1) {
                        // 如果是最后一项
                        itemTypes.add(TYPE_LAST);
                        realCount++;
                    } else {
                        // 如果是中间项
                        itemTypes.add(TYPE_MIDDLE);
                        realCount++;
                    }
                }
            }
            // When the cap cuts a section short, its last recorded row may still be FIRST or
            // MIDDLE, and it is changed to SINGLE or LAST so the visible group closes. With counts
            // {1, 3} and getCount 3, the types SINGLE, FIRST, MIDDLE become SINGLE, FIRST, LAST.
            if (realCount > 0) {
                // 调整分组最后一项的类型
                int lastType = itemTypes.get(realCount - 1);
                // Comparing with the Integer constants unboxes them, so values are compared, not
                // references.
                if (lastType == TYPE_FIRST) {
                    // 只有一项的
                    itemTypes.set(realCount - 1, TYPE_SINGLE);
                } else if (lastType == TYPE_MIDDLE) {
                    // 中间的一项
                    itemTypes.set(realCount - 1, TYPE_LAST);
                }
            }
        }
    }

    private static class RoundItemHolder {

        LinearLayout contentContainer;
        LinearLayout sectionContainer;

    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoundItemHolder holder = null;
        // Each row is one inflated container whose holder is kept in its tag, so recycled rows
        // reuse both slots.
        if (convertView == null) {
            holder  = new RoundItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.round_list_item, null);
            holder.contentContainer = (LinearLayout) convertView.findViewById(R.id.round_list_item_content);
            holder.sectionContainer = (LinearLayout) convertView.findViewById(R.id.round_list_item_section);
            convertView.setTag(holder);
        } else {
            holder = (RoundItemHolder) convertView.getTag();
        }
        
        // Relies on buildLayout having run for the current data, since the records are indexed by
        // flat position.
        int type = itemTypes.get(position);
        Integer[] p = itemPositions.get(position);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The header slot is shown for first and single rows and hidden for middle, last and
        // custom rows; custom rows also drop the content background.
        switch (type) {
        case 1: // 第一项
            holder.contentContainer.setBackgroundResource(R.drawable.list_item_bg);
            holder.sectionContainer.setVisibility(View.VISIBLE);
            break;
        case 2: // 最后一项
            holder.contentContainer.setBackgroundResource(R.drawable.list_item_bg);
            holder.sectionContainer.setVisibility(View.GONE);
            break;
        case 3: // 中间项
            holder.contentContainer.setBackgroundResource(R.drawable.list_item_bg);
            holder.sectionContainer.setVisibility(View.GONE);
            break;
        case 4: // 唯一项
            holder.contentContainer.setBackgroundResource(R.drawable.list_item_bg);
            holder.sectionContainer.setVisibility(View.VISIBLE);

            break;
        case 5:
            holder.contentContainer.setBackgroundResource(0);
            holder.sectionContainer.setVisibility(View.GONE);
            break;
        }

        
        // The previous header view is kept in the section slot's tag and passed back to
        // getSectionView for reuse, then the slot is emptied and refilled with the returned view.
        // Custom rows also get a header built, though their section slot is hidden.
        if(type == TYPE_FIRST || type == TYPE_SINGLE || type == TYPE_CUSTOM) {
            View oldSection = (View) holder.sectionContainer.getTag();
            View sectionView = getSectionView(p[0], oldSection, holder.sectionContainer);
            holder.sectionContainer.removeAllViews();
            holder.sectionContainer.addView(sectionView);
            holder.sectionContainer.setTag(sectionView);
        }
        
        if(type == TYPE_CUSTOM) {
            View oldView = (View) holder.contentContainer.getTag();
            View view = getCustomView(p[0], p[1], oldView, holder.contentContainer);
            holder.contentContainer.removeAllViews();
            if(view != null) {
                holder.contentContainer.addView(view);
                view.setLayoutParams(params);
            }
            holder.contentContainer.setTag(view);
        } else {
            // Uses the same reuse pattern through the content slot's tag; getItemView must return
            // a view, because addView does not accept null.
            View oldView = (View) holder.contentContainer.getTag();
            View view = getItemView(p[0], p[1], oldView, holder.contentContainer);
            holder.contentContainer.removeAllViews();
            holder.contentContainer.addView(view);
            holder.contentContainer.setTag(view);

            // Applied after adding, so the item view fills the row's width.
            view.setLayoutParams(params);
        }
        
        return convertView;
    }
    
    @Override
    public void notifyDataSetChanged() {
        // Rebuilding before notifying keeps the records in step with getCount when the list asks
        // for rows again.
        buildLayout();
        super.notifyDataSetChanged();
    }
    
}
