/*
 * Adapter that lists User members with avatar, name, department and a check icon marking whether
 * each is in the selected list. Both lists are held by reference and not copied; the click-enabled
 * flag is read by the MemberClickListener set on each avatar, which opens the profile only when it
 * is true.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvenix.android.domain.User;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseAdapter {

    Context context;
    LayoutInflater mInflater;
    private List<User> members;
    boolean clickEnabled = true;
    /**
     * The initial empty list is replaced by whatever the constructor receives, so a null passed
     * there stays null until setSelectedMembers gets a non-null list.
     */
    public List<User> selectedMembers = new ArrayList<>();

    public MemberAdapter(Context context, List<User> members, List<User> selectedMembers) {
        super();
        this.context = context;
        this.members = members;
        this.selectedMembers = selectedMembers;
        mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public MemberAdapter(Context context, List<User> members, List<User> selectedMembers,
                         boolean clickEnabled) {
        super();
        this.context = context;
        this.members = members;
        this.clickEnabled = clickEnabled;
        this.selectedMembers = selectedMembers;
        mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does not notify; call notifyDataSetChanged after replacing the list.
     */
    public void setMembers(List<User> members) {
        this.members = members;
    }

    /**
     * A null argument is ignored and the current selection is kept.
     */
    public void setSelectedMembers(List<User> users) {
        if (users != null) {
            selectedMembers = users;
        }
    }

    @Override
    public int getCount() {
        // A null member list counts as empty; getItem and getView still index the list directly.
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User m = members.get(position);

        CommonMemberViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.common_member_item, null);
            holder = new CommonMemberViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommonMemberViewHolder) convertView.getTag();
        }

        // A new listener per bind ties the avatar to this row's current member.
        holder.avatarView.setOnClickListener(new MemberClickListener(this, m));

        holder.nameView.setText(m.getScreenName());

        // The literal string "null" is treated as no department and shown as blank text.
        if (StringUtils.isNotEmpty(m.getDepartment())
                && !"null".equals(m.getDepartment())) {
            holder.departmentView.setText(m.getDepartment());
        } else {
            holder.departmentView.setText("");
        }

        ImageLoaderUtils.displayImage(
                ImageLoaderUtils.appendSpecParam(m.profileImageUrl, 180),
                holder.avatarView, R.drawable.common_img_people);

        // Uses List.contains, so selection depends on how User defines equals.
        if (selectedMembers.contains(m)) {
            holder.rightIconView
                    .setBackgroundResource(R.drawable.common_select_check);
        } else {
            holder.rightIconView
                    .setBackgroundResource(R.drawable.common_select_uncheck);
        }
        return convertView;
    }

}
