/*
 * Finishes the activity that hosts the search fragment when its close control is clicked.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class SearchBaseCloseClickListener implements View.OnClickListener {

    final SearchBaseFragment fragment;

    SearchBaseCloseClickListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mActivity.finish();
    }
}
