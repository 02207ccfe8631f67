/*
 * Click handler for the footer of CommunityAdapter; it starts an Intent aimed at
 * NetworkAllFragment from the adapter's activity.
 */
package com.melvenix.android.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.fragment.NetworkAllFragment;

class FooterClickListener implements View.OnClickListener {
    FooterClickListener(CommunityAdapter adapter) {
        this.outer = adapter;
    }

    /**
     * Only the adapter's activity is read, to build and start the Intent.
     */
    final CommunityAdapter outer;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(outer.activity, NetworkAllFragment.class);
        outer.activity.startActivity(intent);
    }
}
