/*
 * Builds the rows of a popup menu from a list of MenuItem objects. A null item, or one titled
 * "header", becomes a profile row showing the logged-in user's name from UserPrefs and the avatar
 * from the image cache. Every other item shows its title and, when it has one, its drawable. Rows
 * are recycled through a ViewHolder kept in the view's tag.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.User;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.baseview.impl.MenuItem;
import com.sysadex.enterprise.R;

import java.util.ArrayList;

public class StatusPopAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MenuItem> mItems;
    private LayoutInflater mInflater;// 取得系统
    // "LAYOUT_INFLATER_SERVICE"

    public StatusPopAdapter(Context context, ArrayList<MenuItem> items) {
        super();
        mContext = context;
        mItems = items;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        ViewHolder holder = null;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.status_pop_item, null);
            holder = new ViewHolder();
            holder.usernameView = (TextView) view
                    .findViewById(R.id.popup_username);
            holder.portraitView = (ImageView) view
                    .findViewById(R.id.popup_portrait);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        MenuItem item = mItems.get(position);
        // The match is on the title's text, so any item whose title reads exactly "header" becomes
        // the profile row, whatever drawable it carries.
        if (item == null || item.mTitle.toString().equals("header")) {
            User user = UserPrefs.getUser();
            // The avatar comes only from the image cache, under the URL key plus "_roundcorner".
            // When it is not cached, the name is still set and the portrait is left empty.
            Bitmap bitmap = ImageLoaderUtils
                    .findCachedBitmap(ImageCompressor.getUrlKey(user.profileImageUrl) + "_roundcorner");
            holder.usernameView.setText(user.screenName);
            // Visibility is set back because a recycled row may come from a menu item without a
            // drawable, where the portrait was hidden.
            holder.portraitView.setVisibility(View.VISIBLE);
            holder.portraitView.setImageBitmap(bitmap);
        } else {
            holder.usernameView.setText(item.mTitle);
            // Items without a drawable hide the portrait, so the title stands alone in the row.
            if (item.mDrawable == null) {
                holder.portraitView.setVisibility(View.GONE);
            } else {
                holder.portraitView.setVisibility(View.VISIBLE);
                holder.portraitView.setImageDrawable(item.mDrawable);
            }

        }

        return view;
    }

    public static class ViewHolder {
        public ImageView portraitView;

        public TextView usernameView;
    }
}
