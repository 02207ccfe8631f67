/*
 * Drives a three-level region picker through the activity's currentLevel. A tap at level 1 or 2
 * advances the level and shows the regions under the tapped one. A tap at level 3 returns the
 * chosen district and closes the picker.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sysadex.enterprise.region.RegionData;
import com.sysadex.enterprise.region.RegionData.Region;

class DistrictItemClickListener implements AdapterView.OnItemClickListener {

	final SelectDistrictActivity activity;

	DistrictItemClickListener(SelectDistrictActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Region region = (Region) parent.getAdapter().getItem(position);
		// Any level other than 1, 2 or 3 matches no case, so the tap is ignored.
		switch (activity.currentLevel) {
			case 1:
				activity.currentLevel = 2;
				activity.showLevel(2, region.getId());
				break;
			case 2:
				activity.currentLevel = 3;
				activity.showLevel(3, region.getId());
				break;
			case 3:
				// The tapped district's parent is its city, and the city's parent is its province.
				// The full name joins the province, city and district names with no separator. The
				// result carries the district Region and all three ids.
				Region city = RegionData.findRegion(region.getParentId());
				Region province = RegionData.findRegion(city.getParentId());
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("address", region);
				bundle.putString("addressFullName", province.getName() + city.getName() + region.getName());
				bundle.putString("provinceID", province.getId());
				bundle.putString("cityID", city.getId());
				bundle.putString("districtID", region.getId());
				intent.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				break;
		}
	}
}
