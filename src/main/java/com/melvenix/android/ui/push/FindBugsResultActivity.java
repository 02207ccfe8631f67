/*
 * Shows a list of strings passed in the launching intent, titled from its "listTitle" extra. When
 * "runningPkgs" is present, its entries are shown as they are. When "allApps" and "allVersions"
 * are both present, each app is joined with its version, and item clicks go to
 * ResultItemClickListener. If both sets of extras are present, the second adapter replaces the
 * first.
 */
package com.melvenix.android.ui.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

public class FindBugsResultActivity extends MelveNixFragmentActivity {

	private LayoutInflater mInflater;
	private ListView listView;
	private AppListAdapter listAdapter;
	List<String> allApps;
	List<String> allVersions;
	List<String> displayItems ;
	List<String> runningPkgs;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xt_nav_org_activity);
		initTitleBar(this);
		listView = (ListView) findViewById(R.id.org_list);
		Intent i = getIntent();
		runningPkgs = i.getStringArrayListExtra("runningPkgs");
		if(runningPkgs!=null){
			listAdapter = new AppListAdapter(getApplicationContext(), runningPkgs);
			String listTitle = i.getStringExtra("listTitle");
			titleBar.setTopTitle(listTitle);
			listView.setAdapter(listAdapter);
		}
		displayItems = new ArrayList<String>();
		allApps = i.getStringArrayListExtra("allApps");
		allVersions = i.getStringArrayListExtra("allVersions");
		if(allVersions!=null && allApps!=null){
			// allVersions is read at each allApps index, so it needs at least as many entries.
			// "app" and "1.2" become "app1.2", with no separator.
			for(int z=0;z<allApps.size();z++){
				displayItems.add(allApps.get(z) + allVersions.get(z));
			}
			String listTitle = i.getStringExtra("listTitle");
			titleBar.setTopTitle(listTitle);
			listAdapter = new AppListAdapter(getApplicationContext(), displayItems);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(new ResultItemClickListener(FindBugsResultActivity.this));
		}
	}
	
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopLeftClickListener(new ResultCloseClickListener(FindBugsResultActivity.this));
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}
	
	/**
	 * Holds the given list and shows one wrapping text row per item, reusing recycled rows through
	 * a ViewHolder kept in the view tag.
	 */
	private class AppListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<String> items;
		private Context mContext;
		public AppListAdapter(Context context, List<String> items) {
			mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated and its views looked up only when there is no recycled view;
			// otherwise the cached holder is reused.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.xt_nav_org_list_item,
						null);
				holder = new ViewHolder();
				holder.nameView = (TextView)convertView.findViewById(R.id.org_name);
				// Lets long app-and-version names wrap over several lines.
				holder.nameView.setSingleLine(false);
				holder.dividingLine = convertView
						.findViewById(R.id.list_dividing_line);
				holder.countView = (TextView) convertView
						.findViewById(R.id.org_person_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The count view is hidden on every bind, since this list shows names only.
			holder.countView.setVisibility(View.GONE);
			holder.nameView.setText(items.get(position));

			// Only the last row hides its divider. Other rows set it back to visible, because a
			// recycled view may have been the last row before.
			if (position == getCount() - 1) {
				holder.dividingLine.setVisibility(View.INVISIBLE);
			} else {
				holder.dividingLine.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		private class ViewHolder {
			private TextView nameView;
			private TextView countView;
			private View dividingLine;
		}
	}
}
