/*
 * Receives place search results for the location search screen and updates its list and loading
 * footer. Every callback returns early once the activity is finishing. onResult stores total and
 * the results on the activity, sets the footer according to load 0 or 1, shows the list and
 * refreshes it. onError ends the footer, and for load 1 swaps the list for the empty view.
 * Location failures are ignored.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import java.util.List;

import com.melvenix.android.location.LocationData;
import com.melvenix.android.location.PoiSearcher;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.AppUtils;

class SearchLocationCallback implements PoiSearcher.PoiSearchCallback {
    final SearchLocationActivity activity;

    SearchLocationCallback(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int total, List<LocationData> results, int load) {
        if (AppUtils.isActivityFinishing(activity)) {
            return;
        }
        // total is kept in retryCount and compared below with the number of results held, to
        // decide whether more can load.
        activity.retryCount = total;
        activity.locations = results;
        if (load == 0) {
            // 加载更多，
            activity.footerLoader.setState(LoadingFooter.FooterState.Idle);
            // For load 0 the footer stays Idle while fewer results than total are held. For
            // example, 20 of 45 stays Idle, while 45 of 45 switches to TheEnd with the
            // no-more-locations text.
            if (activity.locations == null || activity.locations.size() < activity.retryCount) {
            }
            else {
                activity.footerLoader.setText("已无更多位置");
                activity.footerLoader.setState(LoadingFooter.FooterState.TheEnd);
            }
        }
        else if (load == 1) {
            // For load 1, any non-empty result ends the footer regardless of total.
            if (activity.locations == null || activity.locations.isEmpty()) {
            }
            else {
                activity.footerLoader.setText("已无更多位置");
                activity.footerLoader.setState(LoadingFooter.FooterState.TheEnd);
            }
        }
        // The list is shown and the empty view hidden even when the result is empty.
        activity.listView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);

        activity.notifyDataSetChanged();
    }

    @Override
    public void onError(int loaderId, String code, int load) {
        if (AppUtils.isActivityFinishing(activity)) {
            return;
        }
        activity.footerLoader.setState(LoadingFooter.FooterState.TheEnd);
        if (load == 0) {
            activity.footerLoader.setText("已无更多位置");
        }
        else if (load == 1) {
            activity.footerLoader.setText("");
            activity.listView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLocationFailed(int loaderId, String code, int load) {
    }
}
