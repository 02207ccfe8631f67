/*
 * Flips the activity's hasLoaded flag on each click and refreshes the outside-friend list with the
 * new value, so repeated clicks alternate between the two states.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class OutSideFriendsToggleClickListener implements View.OnClickListener {

    final OutSideFriendsActivity activity;

    OutSideFriendsToggleClickListener(OutSideFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hasLoaded = !activity.hasLoaded;
        activity.refreshOutsideFriends(activity.hasLoaded);
    }
}
