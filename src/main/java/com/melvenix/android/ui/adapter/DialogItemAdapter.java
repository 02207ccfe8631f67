/*
 * Adapter that shows a list of strings, one per row, in the bottom-dialog item layout; it holds
 * the caller's list by reference and uses positions as row ids.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysadex.enterprise.R;

import java.util.List;

public class DialogItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> items;
	
	public DialogItemAdapter(Context mContext,List<String> items) {
		super();
		this.mContext = mContext;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogItemViewHolder holder;
		// The text view is looked up once per inflated row and cached in the view tag, so reused
		// rows only need their text replaced.
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_list_item, null);
			holder = new DialogItemViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.dialog_bottom_list_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (DialogItemViewHolder) convertView.getTag();
		}
		holder.textView.setText(items.get(position));
		
		return convertView;
	}
	
	private class DialogItemViewHolder {
		TextView textView;
	}

}
