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

    NavOrgItemClickListener(NavOrgActivity navorgactivity) {
        activity = navorgactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Set on every tap, for both person and department items.
        activity.isOrgItemClickable = true;
        // Header rows shift the positions. With one header, tapping position 3 reads adapter item
        // 2.
        OrgNode orgnode = (OrgNode)activity.orgAdapter.getItem(i - activity.listView.getHeaderViewsCount());
        if(orgnode != null && orgnode.isPerson()) {
            Person person = Cache.getPersonDetail(orgnode.personId);
            // A cached person opens directly. Otherwise the profile is opened by ID with request
            // code 11.
            if(person != null)
                ActivityNavigator.openUserInfo(activity, person);
            else
                ActivityNavigator.openUserInfoForResultById(activity, orgnode.personId, 11);
        } else {
            // Remember the scroll position of the current level before descending
            OrganizationTreeResponse organizationtreeresponse = activity.navStack.get(-1 + activity.navStack.size());
            // The top of navStack is the current level. Its first visible row and the top pixel
            // offset of the first child are stored before the child level loads.
            organizationtreeresponse.startIndex = activity.listView.getFirstVisiblePosition();
            organizationtreeresponse.totalCount = activity.listView.getChildAt(0).getTop();
            activity.loadOrgData(orgnode.getId(), false, activity.navMode);
        }
    }
}
