/*
 * Shows a row of TypedUser avatar tiles with names, where type 1 and type 2 entries show fixed
 * drawables instead of a user. Edit mode hides those type 1 and 2 tiles and puts a badge drawable
 * on each ordinary user tile. Row views keep a ViewHolder in their tag, and each avatar ImageView
 * keeps its own BadgeView in its tag. Callers change users or editMode through setters that notify
 * nothing, so they must refresh the list themselves.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.domain.TypedUser;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.ui.view.BadgeView;
import com.sysadex.enterprise.R;

import java.util.List;

public class UserHeaderAdapter extends BaseAdapter {

    private View.OnClickListener itemClickListener;
    public String type = "";

    private Activity activity;
    private List<TypedUser> users;
    private boolean editMode;

    public UserHeaderAdapter(Activity activity, List<TypedUser> users) {
        this.activity = activity;
        this.users = users;
    }

    // horizontal padding for each item so that five items fit the screen width
    private int computeItemWidth() {
        int[] size = DeviceUtils.ScreenUtils.getScreenSize();
        // Falls back to 480 pixels when the screen size is unavailable. If dpToPx(30) gave 90 and
        // dpToPx(55) gave 165, a 1080-pixel width yields (1080 - 90) / 5 = 198, minus 165 is 33,
        // and integer halving gives 16 pixels per side.
        int width = ((size != null && size.length > 0) ? size[0]
                : 480) - DeviceUtils.ScreenUtils.dpToPx(30.0F);
        width = width / 5 - DeviceUtils.ScreenUtils.dpToPx(55.0F);
        return width / 2;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setUsers(List<TypedUser> users) {
        this.users = users;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        // A null list reports zero items.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when users are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.private_message_user_image_header_item, null);
            holder = new ViewHolder();
            holder.rootView = convertView.findViewById(R.id.root);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.portrait);
            holder.nameView = (TextView) convertView.findViewById(R.id.screen_name);

            // Padding is computed only when a row is inflated; recycled rows keep what they were
            // given.
            int padding = UserHeaderAdapter.this.computeItemWidth();
            holder.rootView.setPadding(padding, 0, padding, 0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BadgeView badgeView;

        if (holder.avatarView.getTag() != null) {
            badgeView = (BadgeView) holder.avatarView.getTag();
        } else {
            badgeView = new BadgeView(activity, holder.avatarView);
            holder.avatarView.setTag(badgeView);
        }

        // Binding happens only when position equals the parent's current child count; otherwise
        // the view is returned with whatever content it last held.
        if (parent.getChildCount() == position) {
            holder.position = position;
            TypedUser u = users.get(position);
            // Type 1 and type 2 differ only in drawable: both hide the name and badge, and in edit
            // mode both turn INVISIBLE, so they still keep their space in the row.
            if (u.type == 1) {
                holder.nameView.setVisibility(View.INVISIBLE);
                badgeView.hide();
                holder.avatarView
                        .setImageResource(R.drawable.message_tip_add);
                if (editMode) {
                    holder.rootView.setVisibility(View.INVISIBLE);
                } else {
                    holder.rootView.setVisibility(View.VISIBLE);
                }

            } else if (u.type == 2) {
                holder.nameView.setVisibility(View.INVISIBLE);
                badgeView.hide();
                holder.avatarView
                        .setImageResource(R.drawable.dm_btn_deletebtn_normal);

                if (editMode) {
                    holder.rootView.setVisibility(View.INVISIBLE);
                } else {
                    holder.rootView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.rootView.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(u.user.screenName);

                // holder.id is written only for a non-blank user id, so a recycled holder can
                // otherwise keep an earlier id; a blank id turns the tile into the add drawable
                // with the name removed from layout.
                if (!CommonUtils.isBlankOrNull(u.user.id)) {
                    holder.id = u.user.id;
                    String imageUrl = u.user.profileImageUrl;
                    if (StringUtils.isNotEmpty(imageUrl)) {
                        ImageLoaderUtils.displayImage(imageUrl,
                                holder.avatarView, R.drawable.common_img_people);
                    } else {
                        holder.avatarView
                                .setImageResource(R.drawable.common_img_people);
                    }
                } else {
                    holder.nameView.setVisibility(View.GONE);
                    holder.avatarView
                            .setImageResource(R.drawable.message_tip_add);
                }

                // Edit mode marks each real user with the dm_btn_delete_normal badge at badge
                // position 2.
                if (editMode) {
                    badgeView.setBadgePosition(2);
                    badgeView.show(R.drawable.dm_btn_delete_normal);
                } else {
                    badgeView.hide();
                }
            }
            // Set for every bound tile type, including the type 1 and 2 tiles.
            holder.rootView.setOnClickListener(itemClickListener);
        }

        return convertView;
    }

    /**
     * Kept in each row's tag; id and position hold whatever the last bind wrote.
     */
    public class ViewHolder {
        public String id;
        public int position;
        public View rootView;
        public ImageView avatarView;
        public TextView nameView;
    }
}
