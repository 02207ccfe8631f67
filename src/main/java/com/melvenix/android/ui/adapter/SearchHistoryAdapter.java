/*
 * Shows a list of history strings, one text row each, reusing recycled rows through a
 * HistoryHolder kept in the view's tag. The list is held by reference, so edits the caller makes
 * show after notifyDataSetChanged.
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

public class SearchHistoryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<String> historyItems;

	public SearchHistoryAdapter(Context context, List<String> historyItems) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.historyItems = historyItems;
	}

	@Override
	public int getCount() {
		// historyItems must be non-null; the constructor stores whatever list it is given.
		return historyItems.size();
	}

	@Override
	public Object getItem(int position) {
		return historyItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		HistoryHolder holder;
		// A new row gets its holder stored as its tag, and a recycled row returns that holder,
		// saving a findViewById on each bind.
		if (convertView == null) {
			view = mInflater.inflate(R.layout.fag_search_common_history_item,
					null);
			holder = new HistoryHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (HistoryHolder) view.getTag();
		}
		holder.historyText.setText(historyItems.get(position));
		return view;
	}

	private class HistoryHolder {
		public TextView historyText;

		public HistoryHolder(View view) {
			historyText = (TextView) view
					.findViewById(R.id.search_common_history_text);
		}
	}
}
