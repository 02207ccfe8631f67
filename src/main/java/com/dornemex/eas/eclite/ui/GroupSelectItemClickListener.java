/*
 * Records the tapped group as selectedGroup, then either adds participants to it or opens its
 * collection. The collection opens only when the activity came from person select, has no appId
 * extra and has an actionType other than 1 or 2. For example, actionType 1 from person select
 * still adds participants.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.ChatGroup;

class GroupSelectItemClickListener implements AdapterView.OnItemClickListener {
    final GroupSelectListActivity activity;

    GroupSelectItemClickListener(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatGroup group = activity.groups.get(position);
        activity.selectedGroup = group;
        if(!activity.fromPersonSelect || activity.getIntent().getStringExtra("appId") != null)
            activity.addParticipants(group);
        else
        if(1 == activity.actionType || 2 == activity.actionType)
            activity.addParticipants(group);
        else
            activity.openCollection(group);
    }
}
