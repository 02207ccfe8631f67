/*
 * Click listener that closes the location search screen without setting a result.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class SearchLocationClickListener implements View.OnClickListener {
    final SearchLocationActivity activity;

    SearchLocationClickListener(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
