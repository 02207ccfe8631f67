/*
 * Handles clicks with an empty onClick, so a click on its view has no effect.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class OutSideFriendsNoopClickListener implements View.OnClickListener {

    final OutSideFriendsActivity activity;

    OutSideFriendsNoopClickListener(OutSideFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
