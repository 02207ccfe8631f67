/*
 * Shows a list of AppInfo objects in the shared member row from CommonMemberViewHolder, with the
 * department line hidden and the right icon shown. setApps only swaps the list reference, so the
 * caller calls notifyDataSetChanged afterwards. Item ids are simply positions.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvenix.android.domain.AppInfo;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;

import java.util.ArrayList;

public class AppListAdapter2 extends BaseAdapter {

    private ArrayList<AppInfo> apps;
    private Context mContext;

    public AppListAdapter2(Context mContext, ArrayList<AppInfo> apps) {
        this.mContext = mContext;
        this.apps = apps;
    }

    public void setApps(ArrayList<AppInfo> apps) {
        this.apps = apps;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = CommonMemberViewHolder.obtainView(mContext, convertView);
        CommonMemberViewHolder holder = CommonMemberViewHolder.getViewHolder(rootView);

        // The department line is hidden before the null check, so even a row for a null entry has
        // none.
        holder.departmentView.setVisibility(View.GONE);

        // A null entry returns the row without setting its name, icon or right icon.
        if (apps.get(position) == null)
            return rootView;

        String name = apps.get(position).getAppName();
        String logo = apps.get(position).getIconUrl();
        // An empty name clears the name line and an empty logo shows the default icon.
        if (StringUtils.isNotEmpty(name)) {
            holder.nameView.setText(name);
        } else {
            holder.nameView.setText("");
        }

        if (StringUtils.isNotEmpty(logo)) {
            ImageLoaderUtils.displayImage(logo, holder.avatarView, R.drawable.app_img_app_normal);
        } else {
            holder.avatarView.setImageResource(R.drawable.app_img_app_normal);
        }
        // The right icon is shown only for non-null entries, since the null case returned earlier.
        holder.rightIconView.setVisibility(View.VISIBLE);

        return rootView;
    }

}
