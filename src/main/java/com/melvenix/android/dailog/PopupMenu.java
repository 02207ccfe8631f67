/*
 * A PopupWindow that lists MenuItems through a StatusPopAdapter bound to menuItems. The first
 * constructor inflates status_pop, finds the list and mask, and binds the adapter; the second
 * inflates a caller's layout and wires only a cancel view. showMenuFromMap and showMenuFromList
 * refill menuItems in place, store the callback and set the item listener, which decides whether
 * the callback gets a MenuItem or its titleRes.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melvenix.android.ui.adapter.StatusPopAdapter;
import com.melvenix.android.ui.baseview.impl.MenuItem;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class PopupMenu extends PopupWindow {
    /**
     * Both item listeners call this through the raw callback field, so T is not checked at compile
     * time.
     */
    public interface PopupSelectCallback<T> {
        void onItemSelected(T item);
    }

    private Context mContext;
    /**
     * The adapter and both item listeners hold this one list instance, so it is only cleared and
     * refilled, never replaced.
     */
    ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
    private LinearLayout maskView;
    private StatusPopAdapter menuAdapter;
    /**
     * Null until a showMenu method sets it; while it is null, item taps do nothing.
     */
    PopupSelectCallback callback = null;

    public PopupMenu(Context context, int width, int height, int animStyle) {
        super(context);
        mContext = context;
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setWidth(width);
        this.setHeight(height);
        this.setBackgroundDrawable(context.getResources().getDrawable(
                R.color.transparent));
        this.setContentView(LayoutInflater.from(mContext).inflate(
                R.layout.status_pop, null));
        this.setAnimationStyle(animStyle);
        // Called for its side effect of caching mListView, which the adapter binding below needs.
        getListView();

        if (maskView == null) {
            maskView = (LinearLayout)getContentView().findViewById(R.id.pop_menu_mask);
            maskView.setOnClickListener(new PopupMaskClickListener(PopupMenu.this));
        }

        menuAdapter = new StatusPopAdapter(mContext, menuItems);
        mListView.setAdapter(menuAdapter);
        // Taps start out reporting titleRes, the same as after showMenuFromMap.
        mListView.setOnItemClickListener(new PopupMapItemClickListener(PopupMenu.this));
    }

    /**
     * mListView and menuAdapter stay null here, so the showMenu methods need the first
     * constructor; a layout without the cancel id is allowed.
     */
    public PopupMenu(Context context, int width, int height, int animStyle, int res, int cancelId) {
        super(context);
        mContext = context;
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setWidth(width);
        this.setHeight(height);
        this.setBackgroundDrawable(context.getResources().getDrawable(
                R.color.pop_menu_bg));
        this.setContentView(LayoutInflater.from(mContext).inflate(res, null));
        this.setAnimationStyle(animStyle);

        View v = getContentView().findViewById(cancelId);
        if (v != null) {
            v.setOnClickListener(new PopupCancelClickListener(PopupMenu.this));
        }
    }

    /**
     * Only refills the list; showAsDropDownAt displays it. Keys become MenuItems in the map's
     * insertion order, and a null value picks the two-argument constructor: {A to null, B to C}
     * gives MenuItem(context, A) then MenuItem(context, B, C).
     */
    public void showMenuFromMap(Context context, LinkedHashMap<Integer, Integer> itemMaps, PopupSelectCallback callback) {
        menuItems.clear();

        Iterator<Integer> keys = itemMaps.keySet().iterator();
        while(keys.hasNext()) {
            // Unboxing throws NullPointerException if the map holds a null key.
            int key = keys.next();
            MenuItem menuItem = null;
            if (itemMaps.get(key) == null) {
                menuItem = new MenuItem(context, key);
            } else {
                menuItem = new MenuItem(context, key, itemMaps.get(key));
            }

            if (menuItem != null) {
                menuItems.add(menuItem);
            }
        }

        // Restores the map listener in case showMenuFromList replaced it.
        mListView.setOnItemClickListener(new PopupMapItemClickListener(PopupMenu.this));
        this.callback = callback;

        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the list's elements into menuItems, so later changes to menuList are not seen; a null
     * list throws.
     */
    public void showMenuFromList(Context context, List<MenuItem> menuList, PopupSelectCallback callback) {
        menuItems.clear();
        menuItems.addAll(menuList);

        this.callback = callback;

        // Replaces the map listener until showMenuFromMap is called again.
        mListView.setOnItemClickListener(new PopupListItemClickListener(PopupMenu.this));

        menuAdapter.notifyDataSetChanged();
    }

    /**
     * With three items, positions 0 to 2 return an item while 3 or -1 return null.
     */
    public MenuItem getMenuItem(int pos) {
        if (pos >= 0 && pos < menuItems.size()) {
            return menuItems.get(pos);
        }

        return null;
    }

    private ListView mListView;

    /**
     * Looked up once and cached; it stays null when the content has no popwindow_list view.
     */
    public ListView getListView() {
        if (mListView == null)
            mListView = (ListView) this.getContentView().findViewById(
                    R.id.popwindow_list);
        return mListView;
    }

    public void showAsDropDownAt(View anchor) {
        showAsDropDown(anchor);
    }
}
