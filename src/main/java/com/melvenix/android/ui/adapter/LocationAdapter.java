/*
 * Lists LocationData entries for picking a place, each row showing a title, an optional address, a
 * selected mark on the row at index, and a location icon switched by a flag. The list, index and
 * icon flag are plain fields read in getView. None of the setters notifies the ListView, so
 * callers call notifyDataSetChanged afterward for a change to show.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.location.LocationData;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.List;

public class LocationAdapter extends BaseAdapter {

	private List<LocationData> locations;
	private Context context;
	LayoutInflater mInflater;
	/**
	 * Position of the marked row. The initial 0 marks the first row, and a value outside the list
	 * marks none.
	 */
	public int index = 0;
	private boolean locationIconVisible;

	public boolean isLocationIconVisible() {
		return locationIconVisible;
	}

	public void setLocations(List<LocationData> locations) {
		this.locations = locations;
	}

	public void setLocationIconVisible(boolean locationIconVisible) {
		this.locationIconVisible = locationIconVisible;
	}

	public LocationAdapter(Context context, List<LocationData> locations) {
		this.context = context;
		this.locations = locations;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return locations == null ? 0 : locations.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getLocation(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.select_location_item, null);
		}
		LocationHolder poiHolder = (LocationHolder) convertView.getTag();
		if (poiHolder == null) {
			poiHolder = new LocationHolder();
			poiHolder.featureText = (TextView) convertView.findViewById(R.id.tv_feature);
			poiHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
			poiHolder.locationIcon = (ImageView) convertView.findViewById(R.id.iv_loc);
			poiHolder.poiLayout = (LinearLayout) convertView.findViewById(R.id.layout_poi);
			poiHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.select_area);
		}

		// INVISIBLE keeps the mark's layout space on unselected rows, whereas GONE below removes
		// the location icon's space entirely.
		if (index == position) {
			poiHolder.selectedIcon.setVisibility(View.VISIBLE);
		} else {
			poiHolder.selectedIcon.setVisibility(View.INVISIBLE);
		}
		if (locationIconVisible) {
			poiHolder.locationIcon.setVisibility(View.VISIBLE);
		} else {
			poiHolder.locationIcon.setVisibility(View.GONE);
		}
		LocationData location = getLocation(position);
		// For a null entry the row's texts and layout visibility are left as the recycled view had
		// them.
		if (location != null) {
			poiHolder.poiLayout.setVisibility(View.VISIBLE);
			poiHolder.featureText.setText(location.getTitle());
			// A null or empty address hides the address line instead of showing a blank one.
			if (StrUtils.isEmptyOrNullString(location.getAddress())) {
				poiHolder.addressText.setVisibility(View.GONE);
			} else {
				poiHolder.addressText.setVisibility(View.VISIBLE);
				poiHolder.addressText.setText(location.getAddress());
			}
		}

		return convertView;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public static class LocationHolder {
		public TextView featureText;
		public TextView addressText;
		public String id;
		public ImageView locationIcon;
		public LinearLayout poiLayout;
		public ImageView selectedIcon;
	}

	public LocationData getLocation(int position) {
		// There is no bounds or null-list check here, so callers must pass a position below
		// getCount.
		return locations.get(position);
	}

	/**
	 * Same effect as setIndex.
	 */
	public void setSelectedIndex(int index) {
		setIndex(index);
	}

	public LocationData getItemAt(int position) {
		return getLocation(position);
	}
}
