/*
 * Adapter for footer menu items held as ListItemState objects, which it mutates in place for
 * selection flags and unread badges. A selected index kept alongside each item's flag, and a
 * hidden index that draws one slot invisible after moveItem, both feed getView; most state changes
 * end in notifyDataSetChanged through setHiddenIndex. With sorting enabled, the order is saved to
 * CacheUtils under SORT_LIST_KEY by a SortSyncCallback run through TaskRunner and can be read back
 * from there.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.domain.ListItemState;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.ui.view.DoubleTapGestureDetector;
import com.melvenix.android.util.CacheUtils;
import com.sysadex.enterprise.R;

import java.util.Collections;
import java.util.List;

public class FooterMenuAdapter extends BaseAdapter {
    public static final String SORT_LIST_KEY = "GridMenuItem.sortlist";

    Context context;
    private LayoutInflater mInflater;

    List<ListItemState> menuItems;
    /**
     * -1 hides nothing; any other value is a position drawn invisible but still taking its space.
     */
    private int hiddenIndex = -1;
    /**
     * -1 means not known, so getSelectedIndex scans the item flags; -2, set by resetSelection,
     * also scans and makes the next bind of position 0 select item 0.
     */
    private int selectedIndex = -1;
    DoubleTapGestureDetector touchHandler;
    private boolean sortEnabled = true;

    public FooterMenuAdapter(Context context, List<ListItemState> menuItems) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.menuItems = menuItems;
    }

    public List<ListItemState> getSavedSortList() {
        if (!sortEnabled) {
            return null;
        }

        return (List<ListItemState>)CacheUtils.loadObject(this.context, SORT_LIST_KEY);
    }

    public void syncSortList() {
        if (!sortEnabled) {
            return ;
        }

        if (menuItems == null || menuItems.size() == 0) {
            return;
        }

        TaskRunner.sendForResult(null, new SortSyncCallback(this));
    }

    public void resetSelection() {
        selectedIndex = -2;
    }

    public int getSelectedIndex() {
        if (selectedIndex == -1 || selectedIndex == -2) {
            // Falls back to the first item whose selected flag is set, and to 0 when none is, so 0
            // also covers the no-selection case.
            for (int x = 0; x < menuItems.size(); ++x) {
                if (menuItems.get(x).itemSelected) {
                    return x;
                }
            }
            return 0;
        }
        
        return selectedIndex;
    }

    public void updateUnread(int resId, long unReadCount, int unReadType) {
        for (int x = 0; x < getCount(); ++x) {
            ListItemState item = (ListItemState) getItem(x);
            // resId is matched against positions, not resource ids: updateUnread(2, 5, 0) sets
            // count 5 and type 0 on the third item only.
            if (resId == x) {
                item.unReadCount = unReadCount;
                item.unReadType = unReadType;
            }
        }

        setHiddenIndex(-1);
    }

    public void setTouchHandler(DoubleTapGestureDetector touchHandler) {
        this.touchHandler = touchHandler;
    }

    public void moveItem(int originPos, int newPos) {
        selectedIndex = -1;
        ListItemState item = menuItems.get(originPos);
        // Moves the item by adjacent swaps, shifting the ones between. With originPos 1 and newPos
        // 3 the swaps are (1,2) then (2,3), so the items at 2 and 3 move to 1 and 2 and the moved
        // item ends at 3, where the set below writes it again. Hiding newPos leaves that slot
        // blank, and selectedIndex -1 makes the selection follow the item flags.
        if(originPos < newPos) {
            for (int i = originPos; i < newPos; i++) {
                Collections.swap(menuItems, i, i + 1);
            }
        }
        else if(originPos > newPos) {
            for(int i = originPos; i > newPos; i--) {
                Collections.swap(menuItems, i, i - 1);
            }
        }
        menuItems.set(newPos, item);
        setHiddenIndex(newPos);
    }

    public void setSortEnabled(boolean sortEnabled) {
        this.sortEnabled = sortEnabled;
    }

    public int indexOfItemStr(int itemStr) {
        for (int x = 0; x < menuItems.size(); ++x) {
            if (itemStr == menuItems.get(x).itemStrRid) {
                return x;
            }
        }
        // A missing itemStr also returns 0, the same as a match at the first position.
        return 0;
    }

    /**
     * Sets exactly one selected flag when yy is a valid position, then redraws and, if sorting is
     * enabled, saves the order.
     */
    public void selectItem(int yy) {
        selectedIndex = yy;
        for (int x = 0; x < getCount(); ++x) {
            ListItemState item = (ListItemState) getItem(x);
            item.itemSelected = yy == x;
        }

        setHiddenIndex(-1);
        syncSortList();
    }

    public void setHiddenIndex(int hiddenIndex) {
        this.hiddenIndex = hiddenIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int i) {
        return menuItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, final View view, ViewGroup viewGroup) {
        ListItemState item = (ListItemState) getItem(position);

        View v = mInflater.inflate(R.layout.act_footer_menu_item, null);
        ImageView menuIcon = (ImageView) v.findViewById(R.id.footer_menu_item_icon);
        TextView menuText = (TextView) v.findViewById(R.id.footer_menu_item_text);
        if (selectedIndex == -2 && position == 0) {
            selectedIndex = 0;
            item.itemSelected = true;
        }
        menuIcon.setImageResource(item.itemSelected ? item.iconDownRid : item.iconNormalRid);
        menuText.setTextColor(item.itemSelected ? context.getResources().getColor(R.color.common_primary_color) : context.getResources().getColor(R.color.common_textcolor_thirdary));
        menuText.setText(item.itemStrRid);

        View detailsView = v.findViewById(R.id.footer_menu_item_ll_details);
        BadgeView badge = (BadgeView) detailsView.getTag();
        if (badge == null) {
            badge = new BadgeView(context, detailsView);
            badge.setBadgePosition(2);
            detailsView.setTag(badge);
        }
        if (item.unReadCount > 0) {
            String text = String.valueOf(item.unReadCount);
            // Counts over 99 show "N" instead: 150 shows N, 42 shows 42. Type 2 shows the text
            // badge, type 0 the big dot drawable, any other type a dot with margins.
            text = item.unReadCount > 99 ? "N" : text;
            badge.setText(text);
            if (item.unReadType == 2) {
                badge.show();
            } else if (item.unReadType == 0) {
                badge.show(R.drawable.common_tip_dot_big);
            } else {
                badge.showDotWithMargins(true, 0, 3);
            }
        } else {
            // 隐藏角标数字
            badge.hide();
        }

        if (position == hiddenIndex) {
            v.setVisibility(View.INVISIBLE);
        }

        // Only items whose orgPosition is 0 get the drag touch listener, and only once a detector
        // is set.
        if (item.orgPosition == 0 && touchHandler != null) {
            v.setOnTouchListener(new DragTouchListener(this));
        }

        return v;
    }
}
