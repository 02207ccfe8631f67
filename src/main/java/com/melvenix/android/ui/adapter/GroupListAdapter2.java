package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.ui.agvoice.AgoraCallManager;
import com.melvenix.android.util.AppUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.request.GroupTopRequest;
import com.dornemex.eas.eclite.request.GroupTopResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;

/**
 * Cursor-backed list of chat groups. It starts with no cursor and auto-requery off, so no rows
 * show until a cursor is swapped in.
 */
public class GroupListAdapter2 extends CursorAdapter {

    private LayoutInflater mInflater;
    private Activity activity;

    public GroupListAdapter2(Activity activity) {
        super(activity, null, false);

        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CommonItemHolder holder = CommonItemHolder.getHolder(view);
        // A recycled view without a holder or avatar is left unbound and keeps whatever it showed
        // before.
        if (holder == null || holder.avatarImage == null) {
            return;
        }

        ChatGroup group = ChatGroup.fromCursor(cursor);

        holder.setUnreadCount(group);
        holder.nameText.setText(group.groupName);

        // extgroup icon
        if (group.isExtGroup()) {
            AppUtils.setLeftDrawable(holder.nameText, R.drawable.message_tip_shang);
        }

        // setTop runs before the top-icon check further down, so the icon shows in this same bind.
        // bindView runs on every rebind, so the background request goes out each time a matching
        // row is bound.
        if (group.isStickSecond(group.groupName)) {
            GroupTopRequest gtreq = new GroupTopRequest();
            gtreq.setGroupId(group.groupId);
            gtreq.setStatus(1);
            group.setTop();
            RequestHelper.executeInBackground(gtreq, new GroupTopResponse(), new GroupTopCallback(this));
        }

        // Only groupType 1 gets the composite avatar; every other type gets the single group
        // placeholder.
        if (group.groupType == 1) {
            holder.setGroupAvatar(group);
        } else {
            holder.loadGroupAvatar(group, R.drawable.common_img_group);
        }

        holder.setDraftOrSummary(group);
        holder.timeText.setText(CommonItemHolder.getLastTimeText(group));

        // Both branches set the icon so a recycled row never keeps the previous group's state.
        if (group.isTop() && !group.isInventGroup()) {
            holder.showTopIcon();
        } else {
            holder.hideTopIcon();
        }

        // mCallStatus 1 means a call exists. Only the group matching the active call's group id
        // gets the phone_1 icon and the tip; other groups get phone_2.
        if (group.mCallStatus == 1) {
            if (AgoraCallManager.getInstance().getGroupId().equals(group.groupId)) {
                holder.setLeftIconRes(R.drawable.message_img_phone_1);
                holder.setLeftTips("会议中");
            } else {
                holder.setLeftIconRes(R.drawable.message_img_phone_2);
            }
        } else {
            holder.hideLeftIcon();
        }
    }

    @Override
    public Object getItem(int position) {
        // Negative positions give null. Other positions move the adapter's shared cursor as a side
        // effect.
        if (position < 0) {
            return null;
        }
        mCursor.moveToPosition(position);
        return ChatGroup.fromCursor(mCursor);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycling relies on the inflated layout's root having the id common_item_withavatar.
        if (convertView == null || convertView.getId() == R.id.common_item_withavatar) {
            return super.getView(position, convertView, parent);
        } else {
            // bad convert view, cannot recycle, so we have to create a new one
            return super.getView(position, null, parent);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // A null parent means the root's XML layout params are not applied; the list supplies
        // default ones.
        return mInflater.inflate(R.layout.fag_common_item_withavatar, null);
    }

}
