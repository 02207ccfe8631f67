/*
 * Adapter for a row of user portraits, where a null user or one with an empty id is drawn as an
 * add icon. getView keeps a holder with the portrait view as the row tag. For a real user it loads
 * the profile image with common_img_people passed along and records that user's id on the holder.
 * setUsers only swaps the list reference, and getCount reports 0 for a null list.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvenix.android.domain.User;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;

import java.util.List;

/**
 * 选择用户图片列表适配器
 */
public class PrivateContactChooseHeaderAdapter extends BaseAdapter {

	public String type = "";

	private Context context;
	private List<User> users;

	public PrivateContactChooseHeaderAdapter(Context context, List<User> users) {
		this.context = context;
		this.users = users;
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		PrivateContactChooseViewHolder holder = null;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.private_contact_choose_header_item,
					null);
			holder = new PrivateContactChooseViewHolder();
			holder.portrait = (ImageView) view.findViewById(R.id.portrait);

			view.setTag(holder);
		} else {

			holder = (PrivateContactChooseViewHolder) view.getTag();
		}

		// A null entry or an empty id shows message_tip_add instead of a portrait; holder.id is
		// written only in the user branch.
		if (users.get(position) != null && StringUtils.isNotEmpty(users.get(position).getId())) {
			holder.id = users.get(position).getId();

			String profileImageUrl = users.get(position).profileImageUrl;
			// Passes 180 to appendSpecParam before loading, as IndexedMemberAdapter does for
			// avatars.
			profileImageUrl = ImageLoaderUtils.appendSpecParam(profileImageUrl, 180);
			ImageLoaderUtils.displayImage(profileImageUrl, holder.portrait,
					R.drawable.common_img_people);

		} else {
			holder.portrait.setImageResource(R.drawable.message_tip_add);
		}

		return view;
	}

	public class PrivateContactChooseViewHolder {
		public ImageView portrait;

		public String id;
	}

}
