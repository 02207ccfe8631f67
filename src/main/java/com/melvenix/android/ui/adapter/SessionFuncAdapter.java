/*
 * Shows chat function entries as icon-and-label cells with an optional "new" badge. The map passed
 * in gives each entry as a label string resource id mapped to an icon drawable resource id, and
 * its insertion order fixes the positions. A tap on a cell goes to SessionFuncClickListener, which
 * hides that cell's badge. It then calls this adapter's onClick, which forwards to the listener
 * given in the constructor or in setOnClickListener.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.util.CommonUtils;
import com.sysadex.enterprise.R;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class SessionFuncAdapter extends BaseAdapter implements
        android.view.View.OnClickListener {

    private Activity mActivity;

    private LayoutInflater mInflater;

    /**
     * Keys are string resource ids for labels and values are drawable resource ids for icons; as a
     * LinkedHashMap, it iterates in the order entries were put.
     */
    private LinkedHashMap functionIcons;

    private ColorStateList textColors;

    private View.OnClickListener mOnClickListener;

    public SessionFuncAdapter(Activity activity,
                              LinkedHashMap<Integer, Integer> funs, View.OnClickListener listener) {
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        functionIcons = funs;
        mOnClickListener = listener;

        int hightColor = mActivity.getResources().getColor(
                R.color.session_message_function_text_normal);
        int lowlightColor = mActivity.getResources().getColor(
                R.color.session_message_function_text_press);
        // Combines the pressed and normal function text colors into one color state list through
        // CommonUtils.
        textColors = CommonUtils
                .buildColorStateList(lowlightColor, lowlightColor, hightColor,
                        hightColor);
    }

    @Override
    public int getCount() {
        return functionIcons.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; a cell is identified instead by the label resource id
        // stored as its badge's tag.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View reuseView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        BadgeView badgeView = null;
        View view = null;
        if (reuseView == null) {
            view = mInflater.inflate(R.layout.session_func_item, null);
            viewHolder = new ViewHolder(view);
            // The badge is attached to the clickable layout and kept as that layout's tag, which
            // is how the click listener and recycled views find it again.
            badgeView = new BadgeView(mActivity, viewHolder.itemLayout);
            badgeView.setBadgePosition(2);
            viewHolder.itemLayout.setTag(badgeView);
            viewHolder.itemLayout
                    .setOnClickListener(new SessionFuncClickListener(this));
            view.setTag(viewHolder);
        } else {
            view = reuseView;
            viewHolder = (ViewHolder) view.getTag();
            badgeView = (BadgeView) viewHolder.itemLayout.getTag();
        }

        // Walks the map's keys up to the requested position, since a LinkedHashMap has no index
        // access; for position 2, the third key inserted supplies the label and the icon.
        int index = 0;
        Iterator<Integer> keys = functionIcons.keySet().iterator();
        while (keys.hasNext()) {
            Integer key = keys.next();
            if (index == position) {
                viewHolder.textView.setText(mActivity.getResources().getString(
                        key.intValue()));
                viewHolder.iconView
                        .setBackgroundResource(((Integer) functionIcons.get(key))
                                .intValue());

                // mark the voice entry as new while its preference flag is set
                if (key.intValue() == R.string.multexpression_item_agora
                        && AppSettings
                        .isNewFlag("chat_function_voice")) {

                    badgeView.setText("new");
                    badgeView.showBigDot(2);

                } else {
                    badgeView.setVisibility(View.GONE);
                }
                // Stores the label resource id on the badge, tying the badge to the function it
                // marks.
                badgeView.setTag(key.intValue());
                break;
            }
            index++;
        }

        return view;
    }

    /**
     * Forwards only when a listener is set, so the adapter can be built with a null listener.
     */
    @Override
    public void onClick(View view) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }

    }

    public void setOnClickListener(View.OnClickListener lsn) {
        mOnClickListener = lsn;
    }

    private class ViewHolder {

        ImageView iconView;

        TextView textView;

        LinearLayout itemLayout;

        public ViewHolder(View view) {
            iconView = (ImageView) view
                    .findViewById(R.id.session_func_item_icon);
            textView = (TextView) view
                    .findViewById(R.id.session_func_item_text);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_btn_item);
        }
    }
}
