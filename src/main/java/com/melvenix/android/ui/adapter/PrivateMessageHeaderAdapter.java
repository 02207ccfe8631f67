/*
 * Adapter for a header strip of user items, each a portrait over a screen name, where a null user
 * or one with a blank id becomes an add tile. Each newly inflated row gets horizontal padding from
 * computePadding, sized for five columns across the screen, and recycled rows keep the padding
 * they were given. getView then sets the name's visibility, the portrait and the holder's id for
 * the position. setUsers only swaps the list reference.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.domain.User;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;

import java.util.List;

/**
 * 选择用户图片列表适配器
 */
public class PrivateMessageHeaderAdapter extends BaseAdapter {

    public String type = "";

    private Context context;
    private List<User> users;

    public PrivateMessageHeaderAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        String profileImageUrl = null;
        PrivateMessageViewHolder holder = null;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.private_message_user_image_header_item, null);

            holder = new PrivateMessageViewHolder();
            holder.rootView = view.findViewById(R.id.root);
            holder.portrait = (ImageView) view.findViewById(R.id.portrait);
            holder.nameText = (TextView) view.findViewById(R.id.screen_name);

            // Padding is computed once per inflated row, since it depends only on screen width.
            int leftAndRightPadding = computePadding();
            holder.rootView.setPadding(leftAndRightPadding, 0, leftAndRightPadding, 0);
            view.setTag(holder);
        } else {
            holder = (PrivateMessageViewHolder) view.getTag();
        }

        // Binds the row for this position on every call, so recycled views never keep what they
        // last showed.
        {
            if (users.get(position) != null) {
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(users.get(position).screenName);

                // A user with a blank id becomes the add tile even though its name was just made
                // visible, so that branch hides the name again.
                if (!CommonUtils.isBlankOrNull(users.get(position).id)) {
                    holder.id = users.get(position).id;

                    profileImageUrl = users.get(position).profileImageUrl;
                    // With an empty image URL the default portrait is shown.
                    if (StringUtils.isNotEmpty(profileImageUrl)) {
                        ImageLoaderUtils.displayImage(profileImageUrl, holder.portrait,
                                R.drawable.common_img_people);
                    } else {
                        holder.portrait.setImageResource(R.drawable.common_img_people);
                    }
                } else {
                    holder.nameText.setVisibility(View.GONE);
                    holder.portrait.setImageResource(R.drawable.message_tip_add);
                }

            } else {
                holder.nameText.setVisibility(View.GONE);
                holder.portrait.setImageResource(R.drawable.message_tip_add);
            }

        }

        return view;
    }

    /**
     * Takes the screen width less 30 dp, splits it into five columns and centres a 55 dp item in
     * each. Example: 1080 px at 3 px per dp gives 1080 - 90 = 990, then 990 / 5 = 198, then (198 -
     * 165) / 2 = 16 px per side after integer division. A null or empty size array falls back to
     * 480 px.
     */
    private int computePadding() {
        int[] size = DeviceUtils.ScreenUtils.getScreenSize();
        int screenWidth = 480;
        if (size != null && size.length > 0) {
            screenWidth = size[0];
        }
        screenWidth = screenWidth - DeviceUtils.ScreenUtils.dpToPx(30);
        int itemWidth = screenWidth / 5;
        return (itemWidth - DeviceUtils.ScreenUtils.dpToPx(55)) / 2;
    }

    public class PrivateMessageViewHolder {
        public View rootView;
        public ImageView portrait;
        public TextView nameText;

        public String id;
    }

}
