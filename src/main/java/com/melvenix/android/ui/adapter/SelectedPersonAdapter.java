/*
 * Shows chosen Person entries as rows with an avatar and a name, reusing rows through a
 * PersonHolder kept in the view's tag. setUsers swaps the list and notifies, while the constructor
 * only stores it. The list must be non-null, since getCount reads its size.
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

public class SelectedPersonAdapter extends BaseAdapter {
	private Context context;
	private List<Person> users;
	private LayoutInflater mInflater;

	public SelectedPersonAdapter(Context context, List<Person> users) {
		this.context = context;
		this.users = users;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list by reference and redraws at once, so callers need no separate notify.
	 */
	public void setUsers(List<Person> users) {
		this.users = users;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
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
		View view;
		PersonHolder holder;
		// Only new rows run findViewById; recycled ones reuse the tagged holder.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.act_selected_person_item, null);
			holder = new PersonHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PersonHolder) view.getTag();
		}

		Person person = users.get(position);
		// The photo URL passes through appendSpecParam with 180 before display, and loading the
		// image is left to ImageLoaderUtils.
		String url = ImageLoaderUtils.appendSpecParam(person.photoUrl, 180);

		ImageLoaderUtils.displayPersonImage(url, holder.avatar);
		holder.nameText.setText(person.name);
		return view;
	}

	class PersonHolder {
		ImageView avatar;
		TextView nameText;

		public PersonHolder(View view) {
			avatar = (ImageView) view.findViewById(R.id.iv_user_avatar);
			nameText = (TextView) view.findViewById(R.id.tv_user_name);
		}
	}

}
