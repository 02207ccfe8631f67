/*
 * Shows newly joined people as a list of avatar and name rows. The list is replaced through
 * setUsers, or its alias setPersons, and either one refreshes the view straight away. Rows are
 * recycled with a small holder that keeps the two child views, so each bind only sets the photo
 * and the name.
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

public class NewJoinUserAdapter extends BaseAdapter {
    private List<Person> users;
    private Context context;
    private LayoutInflater mInflater;
	
	public NewJoinUserAdapter(Context context,List<Person> users){
		this.context = context;
		this.users = users;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Also calls notifyDataSetChanged, so callers do not need to do it themselves.
	 */
	public void setUsers(List<Person> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
	public int getCount() {
		// There is no null check, so the list given to the constructor or to setUsers must not be
		// null.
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
	    NewJoinViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.act_colleague_listheader_newjoin_item, null);
			viewHolder = new NewJoinViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
		    viewHolder = (NewJoinViewHolder) convertView.getTag();
		}
		Person person = users.get(position);
		ImageLoaderUtils.displayPersonImage(person.photoUrl, viewHolder.avatarView);
		viewHolder.nameView.setText(person.name);
		return convertView;
	}
	
	class NewJoinViewHolder {
	    ImageView avatarView;
	    TextView nameView;
	    
	    public NewJoinViewHolder(View view){
	        avatarView = (ImageView) view.findViewById(R.id.iv_user_avatar);
	        nameView = (TextView) view.findViewById(R.id.tv_user_name);
	    }
	}

	/**
	 * Identical to setUsers.
	 */
	public void setPersons(List<Person> persons) {
		setUsers(persons);
	}
}
