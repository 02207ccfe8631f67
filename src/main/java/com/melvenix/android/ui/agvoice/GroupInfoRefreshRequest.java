/*
 * onRun fetches the current group info from the server, and onSuccess copies the call fields
 * (status, start time, organizer, channel id, mic-disable) into the activity's group and writes
 * the fetched group to the local cache. When the organizer has disabled the microphone, onSuccess
 * also updates the activity's mute state, and a joining user who was not muted gets mute turned on
 * and a tip toast. onRun fills response and onSuccess reads it, so both must run on the same
 * instance.
 */
package com.melvenix.android.ui.agvoice;

import android.widget.Toast;

import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.request.GroupInfoRequest;
import com.dornemex.eas.eclite.request.GroupInfoResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.sysadex.enterprise.R;

class GroupInfoRefreshRequest extends TaskRunner.Callback<Object> {

    final AgoraVoiceActivity activity;
    /**
     * Filled by HttpRemoter.send in onRun and read in onSuccess.
     */
    GroupInfoResponse response = new GroupInfoResponse();
    /**
     * True when the user is entering the call. It is passed to setMuteState and decides whether
     * the mute tip is shown.
     */
    final boolean joining;

    GroupInfoRefreshRequest(AgoraVoiceActivity activity, boolean joining) {
        this.activity = activity;
        this.joining = joining;
    }

    @Override
    public void onRun(Object object) throws AbsException {
        GroupInfoRequest request = new GroupInfoRequest();
        request.setGroupId(activity.groupId);
        HttpRemoter.send(request, response);
    }

    @Override
    public void onSuccess(Object o) {
        if (response.isSuccessful()) {
            if (response.getGroup() != null) {
                activity.group.mCallStatus = response.getGroup().mCallStatus;
                activity.group.mCallStartTime = response.getGroup().mCallStartTime;
                activity.group.mCallOrganizer = response.getGroup().mCallOrganizer;
                activity.group.channelId = response.getGroup().channelId;
                activity.group.micDisable = response.getGroup().micDisable;
            }
            GroupCacheDao dao = new GroupCacheDao(activity);
            // The table is chosen from the activity's existing group, not from the fetched one.
            dao.useGroupTable(activity.group.isExtGroup());
            if (response.getGroup() != null) {
                dao.updateGroup(response.getGroup());
            }
            // Microphone is disabled by the organizer
            if (activity.group.micDisable == 1) {
                // Example: with joining true and muteOn false, muteOn becomes true and the tip
                // shows once, and a later refresh finds muteOn true and shows nothing. With
                // joining false, only setMuteState(false) runs.
                activity.setMuteState(joining);
                if (!activity.muteOn && joining) {
                    activity.muteOn = joining;
                    ToastUtil.showToastResId(activity, R.string.voicemeeting_micdisable_joiner_tip, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void onError(Object o, AbsException error) {

    }
}
