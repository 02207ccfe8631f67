/*
 * Lists users as member rows with a name, badge icon, avatar and department.
 * CommonMemberViewHolder creates or reuses each row view and its holder. Each bind attaches a new
 * UserItemClickListener for the row's position, which reads this adapter's context and list when
 * tapped.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.User;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
    /**
     * Package-private, like mUsers, so that UserItemClickListener can read it.
     */
    Context mContext;

    private LayoutInflater mInflater;// 取得系统
    // "LAYOUT_INFLATER_SERVICE"

    List<User> mUsers;

    public UserListAdapter(Context context, List<User> items) {
        super();
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mUsers = items;
    }

    public void setUsers(List<User> users) {
        this.mUsers = users;
    }

    @Override
    public int getCount() {
        return mUsers != null ? mUsers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mUsers != null ? mUsers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void bindUser(CommonMemberViewHolder holder, User user) {
        holder.nameView.setText(user.getScreenName());
        // The icon is hidden first because rows are recycled; only the branches below turn it back
        // on.
        holder.vipIcon.setVisibility(View.GONE);
        // In debug mode, team users get the blue icon; outside debug mode, users that are not
        // public get the yellow one. The two rules therefore never both apply in one bind.
        if (MelvenixApplication.debugMode) {
            if (user.getTeamUser()) {
                holder.vipIcon.setVisibility(View.VISIBLE);
                holder.vipIcon.setImageResource(R.drawable.icon_v_blue);
            }
        }
        if ((!MelvenixApplication.debugMode) && (!user.getPublicUser())) {
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.vipIcon.setImageResource(R.drawable.icon_v_yellow);
        }
        ImageLoaderUtils.displayImage(
                ImageLoaderUtils.appendSpecParam(user.profileImageUrl, 180), holder.avatarView,
                R.drawable.common_img_userpic_normal);
        // An empty department hides its view, so no blank line is left in the row.
        if (StringUtils2.isEmpty(user.department)) {
            holder.departmentView.setVisibility(View.GONE);
        } else {
            holder.departmentView.setVisibility(View.VISIBLE);
            holder.departmentView.setText(user.department);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = CommonMemberViewHolder.obtainView(mContext, convertView);
        bindUser(CommonMemberViewHolder.getViewHolder(view), mUsers.get(position));
        // A new listener on each bind keeps the captured position matching the row a recycled view
        // now shows.
        view.setOnClickListener(new UserItemClickListener(this, position));
        return view;
    }

}
