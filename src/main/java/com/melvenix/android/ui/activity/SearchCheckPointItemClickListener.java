/*
 * Returns the tapped search result to the caller by fetching the adapter item at the clicked
 * position and passing it to returnResult.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchCheckPointItemClickListener implements AdapterView.OnItemClickListener {
    final SearchCheckPointActivity activity;

    SearchCheckPointItemClickListener(SearchCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.returnResult(activity.resultAdapter.getItemAt(position));
    }
}
