/*
 * Handles taps on outside-friend rows. In edit mode the tapped person's selection is toggled;
 * otherwise that person's profile opens.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.model.Person;

class OutSideFriendsItemClickListener implements AdapterView.OnItemClickListener {

    final OutSideFriendsActivity activity;

    OutSideFriendsItemClickListener(OutSideFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the header view are ignored. For other rows, position counts the list's header
        // views, so the header count is subtracted to index sortedContacts. For example, with one
        // header, position 3 maps to entry 2.
        if (view != activity.headerView) {
            int headerviewsCount = activity.contactListView.getHeaderViewsCount();
            Person p = activity.sortedContacts.get(position - headerviewsCount);
            if (p != null) {
                if (activity.isEditMode) {
                    activity.togglePersonSelection(p.id, p, 1, false, position);
                } else {
                    ActivityNavigator.openUserInfo(activity, p);
                }
            }
        }
    }
}
