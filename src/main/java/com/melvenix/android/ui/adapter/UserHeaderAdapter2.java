/*
 * Shows task executors as portrait cells with a name and a finished mark, and shows an add icon
 * for entries without a user or a user id. Cells are inflated with the horizontal padding from
 * itemPadding and recycled through a ViewHolder in the tag. getView fills a cell only when its
 * position equals the parent's current child count. The list can be replaced with setItems, and
 * the padding set with setItemPadding or the public field.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.domain.Task;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceUtils;
import com.sysadex.enterprise.R;

import java.util.List;

public class UserHeaderAdapter2 extends BaseAdapter {

    /**
     * Read only when a cell is inflated, so it must be set before the grid creates its views;
     * recycled cells keep the padding they were given. It is zero by default.
     */
    public int itemPadding ;

    public String type = "";

    private Context mContext;
    private List<Task.Executor> mItems;

    public UserHeaderAdapter2(Context context, List<Task.Executor> items) {
        mContext = context;
        mItems = items;
    }

    // horizontal padding that spreads four 55dp portraits over the screen width
    private int computeItemPadding() {
        // Falls back to a width of 480 px when no screen size is available. With a 1080 px screen
        // and dpToPx(55f) returning 110, the result is (1080 - 440 - 84) / 8 = 69 after integer
        // division.
        int[] screenSize = DeviceUtils.ScreenUtils.getScreenSize();
        return ((screenSize != null && screenSize.length > 0 ? screenSize[0] : 480)
                - DeviceUtils.ScreenUtils.dpToPx(55f) * 4 - 84) / 8;
    }

    public class ViewHolder {
        public ImageView portraitView;
        public View rootView;
        public TextView screenNameView;
        public ImageView finishIconView;
        public LinearLayout portraitLayout;
        public String id;
    }

    public int getItemPadding() {
        return itemPadding;
    }

    public void setItems(List<Task.Executor> items) {
        mItems = items;

    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;

        if (convertView == null) {
            view = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.user_image_header_item, null);
            holder = new ViewHolder();
            holder.rootView = view.findViewById(R.id.root);
            holder.portraitView = (ImageView) view
                    .findViewById(R.id.portrait);
            holder.finishIconView = (ImageView) view
                    .findViewById(R.id.is_finish_icon);
            holder.screenNameView = (TextView) view
                    .findViewById(R.id.screen_name);
            holder.portraitLayout = (LinearLayout) view
                    .findViewById(R.id.portraitLayout);
            holder.rootView.setPadding(itemPadding, 0, itemPadding, 0);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // A cell is bound only when its position equals the number of children the parent already
        // has, that is, when it is the next child added; other calls return the view unchanged.
        // For example, with 3 children present, position 3 is filled and position 0 is not.
        if (parent.getChildCount() == position) {

            if (mItems.get(position) != null
                    && mItems.get(position).user != null) {

                if (mItems.get(position).isFinish) {
                    holder.finishIconView.setVisibility(View.VISIBLE);
                } else {
                    holder.finishIconView.setVisibility(View.GONE);
                }
                holder.screenNameView.setVisibility(View.VISIBLE);
                holder.screenNameView.setText(mItems.get(position).user.screenName);
                // An executor whose user has a blank id is treated as an empty slot: the name and
                // the finished mark are hidden and the add icon is shown.
                if (!CommonUtils.isBlankOrNull(mItems.get(position).user.getId())) {
                    // Remembers which user this cell shows, alongside the avatar request.
                    holder.id = mItems.get(position).user.getId();
                    // Loads the avatar URL with the spec parameter 180 through the rounded-image
                    // loader, using the default people image as placeholder.
                    ImageLoaderUtils.displayRoundedImage(ImageLoaderUtils.appendSpecParam(mItems.get(position).user.profileImageUrl,180),
                            holder.portraitView, R.drawable.common_img_people,
                            false, 12);
                } else {
                    holder.screenNameView.setVisibility(View.GONE);
                    holder.portraitView
                            .setImageResource(R.drawable.message_tip_add);
                    holder.finishIconView.setVisibility(View.GONE);
                }
            } else {
                // A null executor, or one without a user, gets the same add slot as a blank user
                // id.
                holder.screenNameView.setVisibility(View.GONE);
                holder.portraitView
                        .setImageResource(R.drawable.message_tip_add);
                holder.finishIconView.setVisibility(View.GONE);
            }

        }

        return view;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }
}
