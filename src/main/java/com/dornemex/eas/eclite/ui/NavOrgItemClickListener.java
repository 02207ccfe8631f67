/*
 * Handles taps in the org list. A person node opens that person's details, and any other node is
 * descended into after recording where the current level was scrolled.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.openaccess.OrganizationTreeResponse;

class NavOrgItemClickListener implements AdapterView.OnItemClickListener {
    final NavOrgActivity activity;

    NavOrgItemClickListener(NavOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.isOrgItemClickable = true;
        // The list has header views, so the adapter index is position minus their count. With one
        // header, tapped position 3 reads adapter item 2.
        OrgNode node = (OrgNode)activity.orgAdapter.getItem(position - activity.listView.getHeaderViewsCount());
        if(node != null && node.isPerson()) {
            Person person = Cache.getPersonDetail(node.personId);
            // A cached person opens directly; otherwise the details are opened by id with request
            // code 11.
            if(person != null)
                ActivityNavigator.openUserInfo(activity, person);
            else
                ActivityNavigator.openUserInfoForResultById(activity, node.personId, 11);
        } else {
            // Remember the scroll position of the current level before descending
            OrganizationTreeResponse currentLevel = activity.navStack.get(-1 + activity.navStack.size());
            currentLevel.startIndex = activity.listView.getFirstVisiblePosition();
            // The first visible child's pixel top is kept beside the first visible position, on
            // the last entry of navStack.
            currentLevel.totalCount = activity.listView.getChildAt(0).getTop();
            activity.loadOrgData(node.getId(), false, activity.navMode);
        }
    }
}
