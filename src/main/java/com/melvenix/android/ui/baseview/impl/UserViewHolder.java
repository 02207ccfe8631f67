/*
 * Looks up the avatar image and name text of a user row once, for UserPresenter to fill.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.baseview.ViewHolder;
import com.sysadex.enterprise.R;

public class UserViewHolder extends ViewHolder {
    public ImageView avatar;
    public TextView nameText;

    public UserViewHolder(View convertView) {
        super(convertView);
        avatar = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
        nameText = (TextView) convertView.findViewById(R.id.tv_user_name);
    }
}
