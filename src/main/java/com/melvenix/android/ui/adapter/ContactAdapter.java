/*
 * Binds a list of User contacts to rows with an avatar, a screen name and a department, one row
 * per list entry. Views and their holders come from CommonMemberViewHolder, so this adapter only
 * fills in the data.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvenix.android.domain.User;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;

import java.util.List;

public class ContactAdapter extends BaseAdapter {

	private List<User> contacts;
	private LayoutInflater mInflater;
	private Context mContext;

	public ContactAdapter(Context context, List<User> splitedContacts) {
		contacts = splitedContacts;
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}


	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = CommonMemberViewHolder.obtainView(mContext, convertView);
		CommonMemberViewHolder holder = CommonMemberViewHolder.getViewHolder(result);
		User user = contacts.get(position);

		// Passes the common person drawable as the default image for the avatar.
		ImageLoaderUtils.displayImage(
                        ImageLoaderUtils.appendSpec80(user.profileImageUrl), holder.avatarView,
                R.drawable.common_img_people);
		holder.nameView.setText(user.screenName);
		// The department line is hidden when empty and shown again otherwise, because a recycled
		// row may have been hidden for an earlier contact.
		if (StringUtils2.isEmpty(user.department)) {
			holder.departmentView.setVisibility(View.GONE);
		} else {
			holder.departmentView.setVisibility(View.VISIBLE);
			holder.departmentView.setText(user.department);
		}

		return result;
	}

}
