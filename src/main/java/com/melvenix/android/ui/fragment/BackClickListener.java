/*
 * Click listener that closes the search fragment's host activity, mActivity, when the back view is
 * tapped.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SearchBaseFragment fragment;

    BackClickListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mActivity.finish();
    }
}
