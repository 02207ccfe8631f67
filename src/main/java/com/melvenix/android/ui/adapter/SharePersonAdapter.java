/*
 * Adapter that lists Person entries with a name and a photo loaded through ImageLoaderUtils at
 * size parameter 180. The person list is held by reference, setPersons replaces it without
 * notifying, and row views are reused through a holder kept in the view tag.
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
import com.dornemex.eas.eclite.model.Person;
import com.sysadex.enterprise.R;

import java.util.List;

public class SharePersonAdapter extends BaseAdapter {
	public String type = "";
	private List<Person> persons;

	private Context context;

	public SharePersonAdapter(Context context, List<Person> persons) {
		super();
		this.context = context;
		this.persons = persons;
	}

	public void setPersons(List<Person> persons) {
		this.persons = persons;
	}

	@Override
	public int getCount() {

		// A null list reports no rows, so getView is not called for it.
		return persons == null ? 0 : persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SharePersonViewHolder holder;
		if (convertView == null) {
			// The inflater is fetched only when a new row has to be built.
			LayoutInflater mInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(
					R.layout.file_shareperson_item, null);
			holder = new SharePersonViewHolder();
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.photo);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_fileshare_name);

			convertView.setTag(holder);
		} else {
			holder = (SharePersonViewHolder) convertView.getTag();
		}

		Person p = persons.get(position);

		// A null entry is replaced by a blank-named Person for this bind only, so the row shows an
		// empty name; the list itself is not changed.
		if (p == null) {
			p = new Person();
			p.name = "";
		}

		holder.nameView.setText(p.name);

		ImageLoaderUtils.displayPersonImage(
				ImageLoaderUtils.appendSpecParam(p.photoUrl, 180),
				holder.photoView);

		return convertView;
	}

	public class SharePersonViewHolder {
		public ImageView photoView;
		public TextView nameView;
	}
}
