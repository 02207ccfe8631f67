/*
 * Handles the group-creation response. On success it stores the returned group info on the
 * activity and opens a chat for that group. On failure it shows a toast made of a fixed prefix
 * followed by the server error, then closes the activity.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.request.GroupInfoResponse2;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

class GroupCreateCallback extends TaskCallback
{
    final PersonContactsSelectActivity activity;

    GroupCreateCallback(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    public void onGroupCreated(ApiResponse response)
    {
        if(response.isSuccess())
        {
            activity.group = ((GroupInfoResponse2)response).getGroupInfo();
            activity.openNewGroupChat(activity.group);
        } else
        {
            ToastUtils2.showMessage((new StringBuilder()).append("\u521B\u5EFA\u5931\u8D25:").append(response.getError()).toString());
            activity.closeActivity();
        }
    }

    @Override
    public void onResult(Object obj)
    {
        onGroupCreated((ApiResponse)obj);
    }
}
