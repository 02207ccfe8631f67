package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvenix.android.domain.NetworkUser;
import com.melvenix.android.image.ImageLoaderUtils;
import com.sysadex.enterprise.R;

import java.util.List;

/**
 * Avatars of a company's members in a row (the strip under a company found by search).
 */
public class UserAvatarAdapter extends BaseAdapter {

    private final Context context;
    private final List<NetworkUser> users;

    public UserAvatarAdapter(Context context, List<NetworkUser> users) {
        this.context = context;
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
        ImageView avatarView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_avatar_item, parent, false);
        }
        avatarView = (ImageView) convertView.findViewById(R.id.user_avatar_item_image);
        NetworkUser user = users.get(position);
        ImageLoaderUtils.displayImage(user.photoUrl, avatarView, R.drawable.common_img_people);
        return convertView;
    }
}
