/*
 * Picking a location marks it selected in the adapter, hides the keyboard and finishes the screen
 * with that location as the result.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.util.AppUtils;

class SearchLocationItemClickListener implements AdapterView.OnItemClickListener {
    final SearchLocationActivity activity;

    SearchLocationItemClickListener(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the number of loaded locations are ignored, so only loaded
        // results can be picked.
        if (position < activity.locations.size()) {
            activity.index = position;
            activity.adapter.setSelectedIndex(activity.index);
            activity.adapter.notifyDataSetChanged();
            AppUtils.hideKeyboard(activity);
            activity.finishWithResult(activity.locations.get(position));
        }
    }
}
