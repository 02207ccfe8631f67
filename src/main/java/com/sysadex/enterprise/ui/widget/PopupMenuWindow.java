/*
 * Shows either a list menu of PopupItem entries or a caller-supplied content layout with an
 * optional close button, at the size and animation style given. In the list form, the items list
 * is shared with the PopupAdapter and the click handler: a setItems method refills it, stores the
 * callback and notifies the adapter, and a click reports the itemId at the clicked position.
 * Tapping the mask layout or the close button dismisses the window.
 */
package com.sysadex.enterprise.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PopupMenuWindow extends PopupWindow {
    private Context mContext;
    /**
     * Shared with the adapter and PopupItemClickAdapterListener, so it must be changed in place
     * and never replaced.
     */
    ArrayList<PopupItem> items = new ArrayList<PopupItem>();
    /**
     * Receives the clicked item's itemId; while it is null, clicks are ignored.
     */
    PopupItemClickListener listener = null;
    private ListView mListView;
    private PopupAdapter adapter;
    private LinearLayout maskLayout;


    @SuppressWarnings("deprecation")
    public PopupMenuWindow(Context context, int width, int height, int pop_menu_anim) {
        super(context);

        mContext = context;

        // Focusable so the window takes key input such as back; outside touchable, with a
        // background set, so a touch outside it dismisses it.
        setFocusable(true);
        setTouchable(true);

        setOutsideTouchable(true);
        setWidth(width);
        setHeight(height);

        setBackgroundDrawable(context.getResources().getDrawable(R.color.pop_menu_bg));

        setContentView(LayoutInflater.from(mContext).inflate(R.layout.status_pop, null));
        setAnimationStyle(pop_menu_anim);
        // Fills mListView before the adapter is attached below; without this call it would still
        // be null there.
        getListView();

        if (maskLayout == null) {
            maskLayout = (LinearLayout) getContentView().findViewById(R.id.pop_menu_mask);
            maskLayout.setOnClickListener(new MaskDismissListener(this));
        }
        adapter = new PopupAdapter(mContext, items);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new PopupItemClickAdapterListener(this));
    }

    /*
    带指定content view的菜单窗口
     */
    public PopupMenuWindow(Context context, int width, int height, int pop_menu_anim, int contentView, int closeButton) {

        super(context);

        mContext = context;

        setFocusable(true);
        setTouchable(true);

        setOutsideTouchable(true);
        setWidth(width);
        setHeight(height);

        setBackgroundDrawable(context.getResources().getDrawable(R.color.pop_menu_bg));

        setContentView(LayoutInflater.from(mContext).inflate(contentView, null));
        setAnimationStyle(pop_menu_anim);

        // closeButton is a view id inside contentView; if that view is not found, no close handler
        // is installed.
        View cButton = getContentView().findViewById(closeButton);
        if (cButton != null)
            cButton.setOnClickListener(new ContentDismissListener(this));

    }

    /*
    设置带图标的菜单项
     */
    public void setItemsWithIcons(Context context, LinkedHashMap<Integer, Integer> items, PopupItemClickListener menuItemClick) {
        // Keys are title string resource ids, kept in the map's insertion order; a null value
        // gives a title-only item, and any other value is a drawable resource id for the icon.
        this.items.clear();
        PopupItem item;
        for (Integer titleRes : items.keySet()) {
            item = null;

            if (items.get(titleRes) == null)
                item = new PopupItem(context, titleRes);
            else
                item = new PopupItem(context, titleRes, items.get(titleRes));

            if (item != null)
                this.items.add(item);
        }
        this.listener = menuItemClick;
        adapter.notifyDataSetChanged();
    }

    /*
    设置带文字的菜单项
     */
    public void setItemsWithTitles(Context context, LinkedHashMap<Integer, String> items, PopupItemClickListener menuItemClick) {
        // Keys become itemIds and values the shown titles; a null value falls back to loading the
        // key as a string resource.
        this.items.clear();
        PopupItem item;
        for (Integer titleRes : items.keySet()) {
            item = null;

            if (items.get(titleRes) == null)
                item = new PopupItem(context, titleRes);
            else
                item = new PopupItem(context, titleRes, items.get(titleRes));

            if (item != null)
                this.items.add(item);
        }
        this.listener = menuItemClick;
        adapter.notifyDataSetChanged();
    }


    public ListView getListView() {
        if (mListView == null)
            mListView = (ListView) getContentView().findViewById(R.id.popwindow_list);

        return mListView;
    }

    /*
    获取指定位置的菜单项（PopupItem）
     */
    public PopupItem getItem(int index) {
        // Out-of-range indexes, negative ones included, give null instead of throwing.
        return index < 0 || index >= items.size() ? null : items.get(index);
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }

    /*
    菜单项点击回调接口
     */
    public interface PopupItemClickListener {
        void onPopItemClick(int itemId);
    }
}
