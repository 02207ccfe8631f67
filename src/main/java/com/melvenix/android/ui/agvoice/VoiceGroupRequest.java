/*
 * Background request that fetches group info for a push message's group id. On success, it writes
 * the group to the cache table chosen by the group's own external flag, then asks the loader to
 * show the voice dialog. Unsuccessful responses and missing groups end silently; errors only log a
 * warning.
 */
package com.melvenix.android.ui.agvoice;

import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.domain.PushMessage;
import com.melvenix.android.logging.PrettyLogger;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.request.GroupInfoRequest;
import com.dornemex.eas.eclite.request.GroupInfoResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

class VoiceGroupRequest extends TaskRunner.Callback<Object> {

    final VoiceGroupLoader owner;
    final PushMessage group;
    /**
     * Filled by onRun and read by onSuccess on the same instance.
     */
    GroupInfoResponse response = new GroupInfoResponse();

    VoiceGroupRequest(VoiceGroupLoader owner, PushMessage group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onRun(Object object) throws AbsException {
        GroupInfoRequest request = new GroupInfoRequest();
        request.setGroupId(group.groupId);
        HttpRemoter.send(request, response);
    }

    @Override
    public void onSuccess(Object o) {
        if (response.isSuccessful()) {
            // The cache is updated before showVoiceDialog runs, and the dialog is built from the
            // fetched group object.
            GroupCacheDao groupCacheDao = new GroupCacheDao(owner.mContext);
            if (response.getGroup() != null) {
                groupCacheDao.useGroupTable(response.getGroup().isExtGroup());
                groupCacheDao.updateGroup(response.getGroup());

                owner.showVoiceDialog(response.getGroup());
            }
        }
    }

    @Override
    public void onError(Object o, AbsException error) {
        PrettyLogger.warning("getVoiceGroup request fail.");
    }
}
