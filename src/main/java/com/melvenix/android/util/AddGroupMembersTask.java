/*
 * Adds a list of user ids to a chat group as a background task, then reports the group info or an
 * error to a contact load listener. The task runner calls onRun first, which builds the request
 * and sends it, keeping the reply in the response field. onSuccess or onError then run and read
 * that field. Each callback casts its Object argument to String, but the string itself is never
 * used.
 */
package com.melvenix.android.util;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.request.CreateGroupRequest;
import com.dornemex.eas.eclite.request.GroupInfoResponse2;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

final class AddGroupMembersTask extends TaskRunner.Callback {
    final ContactManager.ContactLoadListener listener;
    final ChatGroup group;
    final String[] memberIds;
    /**
     * Filled by addMembers during onRun and read afterwards by deliverResult; it is null until
     * onRun has started.
     */
    GroupInfoResponse2 response = null;

    AddGroupMembersTask(ContactManager.ContactLoadListener listener, ChatGroup group, String[] memberIds) {
        this.listener = listener;
        this.group = group;
        this.memberIds = memberIds;
    }

    @Override
    public void onRun(Object input) throws AbsException {
        this.addMembers((String) input);
    }

    @Override
    public void onSuccess(Object result) {
        this.deliverResult((String) result);
    }

    @Override
    public void onError(Object input, AbsException exception) {
        this.reportError((String) input, exception);
    }

    public void reportError(String input, AbsException exception) {
        if (listener != null) {
            listener.onError(exception.getMsg());
        }
    }

    /**
     * Success needs both a non-null response and a successful status; in any other case the
     * listener gets the response's error text.
     */
    public void deliverResult(String input) {
        if (response != null && response.isSuccessful()) {
            if (listener != null) {
                listener.onLoaded(response.getGroupInfo());
            }
        } else {
            if (listener != null) {
                listener.onError(response.getError());
            }
        }
    }

    public void addMembers(String input) throws AbsException {
        CreateGroupRequest request = new CreateGroupRequest();
        response = new GroupInfoResponse2();
        // Without a group, the request keeps whatever groupId it was constructed with.
        if (group != null) {
            request.groupId = group.groupId;
        }
        // Each id is added to both the request and the response, so the two carry the same member
        // list. An empty array sends a request with no ids.
        for (int i = 0; i < memberIds.length; i++) {
            request.addUserId(memberIds[i]);
            response.addUserId(memberIds[i]);
        }
        HttpRemoter.send(request, response);
    }
}
