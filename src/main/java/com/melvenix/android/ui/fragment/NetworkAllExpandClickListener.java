/*
 * Expands the fragment's networkTypesView when the view is clicked, passing 200 to its expand
 * call.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class NetworkAllExpandClickListener implements View.OnClickListener {
    final NetworkAllFragment outerFragment;

    NetworkAllExpandClickListener(NetworkAllFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        outerFragment.networkTypesView.expand(200);
    }

}
