/*
 * Click listener for NetworkAllFragment that builds a Bundle with LayoutViewType 1 and FromType 2
 * each time the view is clicked.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

class NetworkAllBundleClickListener implements View.OnClickListener {
    final NetworkAllFragment outerFragment;

    NetworkAllBundleClickListener(NetworkAllFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putInt("LayoutViewType", 1);
        b.putInt("FromType", 2);
    }

}
