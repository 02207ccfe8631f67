/*
 * Holds the views of a standard member row so that list adapters can bind them without searching
 * the view tree each time. obtainView inflates a new row and attaches a holder to it only when no
 * recycled view is passed in, and getViewHolder then reads that holder back from the view's tag.
 * Any lookup that finds nothing leaves its field null. The holder has no binding logic of its own,
 * so callers must set or hide every field they use.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.view.BadgeView;
import com.sysadex.enterprise.R;

public class CommonMemberViewHolder
{
    public ImageView avatarView;
    public BadgeView badgeView;
    public ImageView vipIcon;
    public TextView nameView;
    public TextView departmentView;
    public TextView timeView;
    public TextView countView;
    public ImageView rightIconView;
    public ImageView leftIconView;
    public TextView managerTag;
    public View infoView;

    public CommonMemberViewHolder(View view) {
        avatarView = (ImageView) view.findViewById(R.id.common_member_item_iv_avatar);
        vipIcon = (ImageView) view.findViewById(R.id.common_member_item_iv_vip);
        // The badge is built around the avatar, so avatarView must exist in the layout or this
        // line fails.
        badgeView = new BadgeView(avatarView.getContext(), avatarView);
        nameView = (TextView) view.findViewById(R.id.common_member_item_tv_name);
        departmentView = (TextView) view.findViewById(R.id.common_member_item_tv_department);
        timeView = (TextView) view.findViewById(R.id.common_member_item_tv_time);
        countView = (TextView) view.findViewById(R.id.common_member_item_tv_count);
        rightIconView = (ImageView) view.findViewById(R.id.common_member_item_iv_righticon);
        leftIconView = (ImageView) view.findViewById(R.id.common_member_item_iv_lefticon);
        managerTag = (TextView) view.findViewById(R.id.tv_icon_manager);
        infoView = view.findViewById(R.id.common_member_info);
    }
    
    /**
     * A recycled view is returned unchanged and is assumed to already carry a holder in its tag.
     */
    public static View obtainView(Context context, View convertView){
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.common_member_item, null);
            convertView.setTag(new CommonMemberViewHolder(convertView));
        }
        return convertView;
    }
    
    /**
     * Only valid for views created by obtainView; any other tag makes the cast fail.
     */
    public static CommonMemberViewHolder getViewHolder(View convertView){
        return (CommonMemberViewHolder)convertView.getTag();
    }
    
}
