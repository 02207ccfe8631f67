/*
 * Receives nearby-place search results for the location screen and updates its loading views, list
 * data and footer. A result replaces the activity's locations list and its mode value, and the
 * scroll listener stops paging once the adapter count reaches mode. The type argument decides how
 * the footer judges that no more places remain. Errors hide the loading view and end the footer,
 * with a toast only for type 1, and location failures are ignored.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.melvenix.android.location.LocationData;
import com.melvenix.android.location.PoiSearcher;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.util.List;

class NearbyLocationCallback implements PoiSearcher.PoiSearchCallback {
	
	final SelectLocationActivity activity;

	NearbyLocationCallback(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationFailed(int requestCode, String message, int type) {

	}

	@Override
	public void onResult(int mode, List<LocationData> locations, int type) {
		if (!AppUtils.isActivityFinishing(activity)) {
			activity.mode = mode;
			activity.loadingLayout.setVisibility(View.GONE);
			activity.mapLoadingLayout.setVisibility(View.GONE);
			// The map image is shown only on screens that are not marked as small.
			if (!activity.isSmallScreen) {
				activity.mapImageView.setVisibility(View.VISIBLE);
			}
			activity.locations = locations;
			if (type == 0) {
				activity.loadingFooter.setState(LoadingFooter.FooterState.Idle);
				// Type 0 ends paging once the list reaches mode items. For example, with mode 20 a
				// list of 20 shows the end text, while a list of 19 leaves the footer idle.
				if (activity.locations != null
						&& activity.locations.size() >= activity.mode) {
					activity.loadingFooter.setText("已无更多位置");
					activity.loadingFooter
							.setState(LoadingFooter.FooterState.TheEnd);
				}
			} else if (type == 1) {
				// Type 1 ends paging as soon as any result is present.
				if (activity.locations != null && !activity.locations.isEmpty()) {
					activity.loadingFooter.setText("已无更多位置");
					activity.loadingFooter
							.setState(LoadingFooter.FooterState.TheEnd);
				}
			}
			activity.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(int requestCode, String message, int type) {

		if (!AppUtils.isActivityFinishing(activity)) {
			activity.loadingLayout.setVisibility(View.GONE);
			activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);

			if (type == 0) {
				activity.loadingFooter.setText("已无更多位置");
			} else if (type == 1) {
				activity.loadingFooter.setText("");
				ToastUtil.showToastWithDuration(
						activity.getApplicationContext(),
						activity.getString(R.string.get_near_build_fail), Toast.LENGTH_LONG);
			}
		}

	}

}
