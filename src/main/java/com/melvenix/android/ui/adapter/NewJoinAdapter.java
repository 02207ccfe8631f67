/*
 * Lists newly joined Person entries with an avatar and a name per row, one row per list entry, and
 * reuses rows through a holder kept in each view's tag.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.Person;

import java.util.List;

public class NewJoinAdapter extends BaseAdapter {


    private Context context;
    private List<Person> users;

    public NewJoinAdapter(Context context, List<Person> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        // The list must not be null; it is held as given, so changes to it show after
        // notifyDataSetChanged.
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.act_colleague_listheader_newjoin_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Person user = users.get(i);
        // Loads the photo URL as it is, with no size parameter added, into the avatar view.
        ImageLoaderUtils.displayPersonImage(user.photoUrl, holder.avatarView);
        holder.nameView.setText(user.name);
        return view;
    }

    /**
     * Caches the avatar and name views, found once for each inflated row.
     */
    class ViewHolder {
        ImageView avatarView;
        TextView nameView;

        public ViewHolder(View view) {

            avatarView = (ImageView) view.findViewById(R.id.iv_user_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_user_name);
        }
    }
}
