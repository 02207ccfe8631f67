/*
 * Click listener that closes the search screen with RESULT_OK and no result data.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.view.View;

class SearchCommonClickListener implements View.OnClickListener {
    final SearchCommonActivity activity;

    SearchCommonClickListener(SearchCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
