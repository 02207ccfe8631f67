/*
 * Clears the outside-friends search box on click. The text change then reaches any watcher on that
 * field, as a typed edit would.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class OutSideFriendsClearClickListener implements View.OnClickListener {

    final OutSideFriendsActivity activity;

    OutSideFriendsClearClickListener(OutSideFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
