/*
 * Adapter that shows a list of Network groups, one row per group with name, unread-message badge
 * and logo. getView reads the list by position and marks a group whose isALLowInto is "0" as under
 * review. It caps the badge text and falls back to a built-in image when no logo URL is set.
 * setGroups only swaps the list reference and does not notify the view; getCount reports 0 for a
 * null list.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvenix.android.domain.Network;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.CommonUtils;
import com.sysadex.enterprise.R;

import java.util.List;

public class GroupListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater;
	public List<Network> groups;
	
	public GroupListAdapter(Context context, List<Network> groups) {
		this.context = context;
		this.groups = groups;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setGroups(List<Network> groups) {
		this.groups = groups;
	}
	
	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row view and holder come from CommonMemberViewHolder, so the department line that layout
		// carries is hidden for groups.
		View currentView = CommonMemberViewHolder.obtainView(context, convertView);
		CommonMemberViewHolder holder = CommonMemberViewHolder.getViewHolder(currentView);
		holder.departmentView.setVisibility(View.GONE);//hide department view for network list
		String name = groups.get(position).name;
		if(groups.get(position).isALLowInto.equals("0")){
			// The suffix means "(under review)".
			name += "(审核中)";
		}
		holder.nameView.setText(name);
		long msgCount = groups.get(position).message_count;
		// Counts above 99 show "99+" (150 gives "99+"), 1 to 99 show the number (7 gives "7"), and
		// zero or less hides the badge with INVISIBLE, which keeps its space in the row.
		if(msgCount > 99){
			holder.countView.setText("99+");
			holder.countView.setVisibility(View.VISIBLE);
		}else if(msgCount>0){
			holder.countView.setText(msgCount+"");
			holder.countView.setVisibility(View.VISIBLE);
		}else{
			holder.countView.setVisibility(View.INVISIBLE);
		}
		
		String profileImageUrl = groups.get(position).getLogo_url();
		// A blank or null logo URL shows the default group drawable; otherwise the loader fetches
		// the URL with common_img_grouppic_normal passed along as its image resource.
		if(CommonUtils.isBlankOrNull(profileImageUrl)) {
			holder.avatarView.setImageResource(R.drawable.group);
		}else{
			ImageLoaderUtils.displayImage(profileImageUrl, holder.avatarView, R.drawable.common_img_grouppic_normal);
		}
		return currentView;
	}
	
}
