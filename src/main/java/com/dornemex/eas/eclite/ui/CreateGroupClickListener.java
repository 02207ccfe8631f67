/*
 * Turns a dialog button click into a request that adds the given member ids to an existing group.
 * Each id in memberIds is added in array order, and an empty array still sends a request with no
 * users. The result goes to CreateGroupCallback2, which reads activity, groupInfo and memberIds
 * back from this object.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.request.AddGroupUserRequest;
import com.dornemex.eas.eclite.request.GroupParticipantSync;
import com.dornemex.eas.eclite.support.net.RequestHelper;

class CreateGroupClickListener implements BaseDialog.ButtonClickListener {
    final GroupSelectListActivity activity;
    final ChatGroup groupInfo;
    final String memberIds[];

    CreateGroupClickListener(GroupSelectListActivity activity, ChatGroup groupInfo, String memberIds[]) {
        this.activity = activity;
        this.groupInfo = groupInfo;
        this.memberIds = memberIds;
    }

    @Override
    public void onButtonClick(View view) {
        AddGroupUserRequest request = new AddGroupUserRequest();
        request.setGroupId(groupInfo.groupId);
        for(int i = 0; i < memberIds.length; i++) {
            String s = memberIds[i];
            request.addUserId(s);
        }

        RequestHelper.execute(activity, request, new GroupParticipantSync(), new CreateGroupCallback2(this));
    }
}
