package com.sysadex.enterprise.ui.serv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysadex.enterprise.region.RegionData.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区列表，每行显示地区名称
 */
public class DistrictAdapter extends BaseAdapter {

	private final Context context;
	private final List<Region> regions = new ArrayList<Region>();

	public DistrictAdapter(Context context) {
		this.context = context;
	}

	public void addItem(Region region) {
		regions.add(region);
		notifyDataSetChanged();
	}

	public void clear() {
		regions.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return regions.size();
	}

	@Override
	public Object getItem(int position) {
		return regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(regions.get(position).getName());
		return convertView;
	}
}
