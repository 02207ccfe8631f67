package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.ChatGroup;

class GroupSelectItemClickListener implements AdapterView.OnItemClickListener {
    final GroupSelectListActivity activity;

    GroupSelectItemClickListener(GroupSelectListActivity groupselectlistactivity) {
        activity = groupselectlistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        ChatGroup chatgroup = activity.groups.get(i);
        activity.selectedGroup = chatgroup;
        // addParticipants is used unless the screen came from person selection without an appId.
        // In that case actionType 1 or 2 still adds participants, and any other value opens the
        // collection.
        if(!activity.fromPersonSelect || activity.getIntent().getStringExtra("appId") != null)
            activity.addParticipants(chatgroup);
        else
        if(1 == activity.actionType || 2 == activity.actionType)
            activity.addParticipants(chatgroup);
        else
            activity.openCollection(chatgroup);
    }
}
