/*
 * Closes the outside-friends screen by finishing the activity on click. It does no other cleanup.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class OutSideFriendsCloseClickListener implements View.OnClickListener {

    final OutSideFriendsActivity activity;

    OutSideFriendsCloseClickListener(OutSideFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
