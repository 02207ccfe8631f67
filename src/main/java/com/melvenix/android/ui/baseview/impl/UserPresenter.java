/*
 * Binds a network user's avatar and name into a shared row presenter; getInstance attaches the row
 * view and its holder before bind runs.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.domain.NetworkUser;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.baseview.ItemView;

public class UserPresenter extends ItemView {
    /**
     * One presenter is shared by every row and is rebound per row by getInstance.
     */
    private static UserPresenter instance = null;

    public static UserPresenter getInstance(View convertView) {
        if (instance == null) {
            instance = new UserPresenter();
        }
        instance.attachView(convertView);
        return instance;
    }

    public UserViewHolder createUserHolder(View convertView) {
        return new UserViewHolder(convertView);
    }

    /**
     * user must be non-null, because its photo URL and name are read without a check.
     */
    public void bindUser(final int position, final NetworkUser user) {
        ImageLoaderUtils.displayPersonImage(user.photoUrl, ((UserViewHolder) holder).avatar);
        ((UserViewHolder) holder).nameText.setText(user.name);
    }

    @Override
    public void bind(int position, Object data) {
        bindUser(position, (NetworkUser) data);
    }

    @Override
    public Object createHolder(View view) {
        return createUserHolder(view);
    }
}
