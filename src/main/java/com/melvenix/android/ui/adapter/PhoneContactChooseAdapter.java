/*
 * Adapter listing InvitableContact names, one text row per contact. getView reuses the given row
 * when present, otherwise inflates phone_contact_choose_item, and looks up the screen_name text
 * view on every call because no holder is kept. setContacts only swaps the list reference, and
 * getCount reports 0 for a null list.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenix.android.domain.InvitableContact;
import com.sysadex.enterprise.R;

import java.util.List;

public class PhoneContactChooseAdapter extends BaseAdapter{

	private Context context;
	private List<InvitableContact> contacts;
	
	public PhoneContactChooseAdapter(Context context, List<InvitableContact> contacts){
		this.context = context;
		this.contacts = contacts;
	}
	
	public void setContacts(List<InvitableContact> contacts) {
		this.contacts = contacts;
	}
	
	@Override
	public int getCount() {
		return contacts == null ? 0 : contacts.size();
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
		View view = convertView;
		String name = null;
		if(view == null){
			LayoutInflater inflater = (LayoutInflater)context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.phone_contact_choose_item, null);
		}
		
		name = contacts.get(position).getName();
		TextView nameTextView = (TextView)view.findViewById(R.id.screen_name);
		nameTextView.setText(name);
		return view;
	}

}
