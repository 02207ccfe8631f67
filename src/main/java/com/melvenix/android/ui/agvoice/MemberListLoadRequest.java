/*
 * Resolves a list of user ids to cached Person details in the background, skipping empty ids and
 * ids with no cached person. It then passes the collected list and the refresh flag to the
 * activity's updateMembers. Unlike MemberLoadRequest, it has no special case for the current user
 * and does not set the organizer name.
 */
package com.melvenix.android.ui.agvoice;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

class MemberListLoadRequest extends TaskRunner.Callback<Object> {

    final boolean refresh;
    final AgoraVoiceActivity activity;
    /**
     * Elements must be Strings, because onRun iterates the list as List<String>.
     */
    final List userIds;
    /**
     * Filled in onRun and handed over in onSuccess.
     */
    List<Person> members = new ArrayList<>();

    MemberListLoadRequest(AgoraVoiceActivity activity, boolean refresh, List userIds) {
        this.activity = activity;
        this.refresh = refresh;
        this.userIds = userIds;
    }

    @Override
    public void onRun(Object object) throws AbsException {
        for (String id : (List<String>) userIds) {
            if (!StrUtils.isEmptyOrNullString(id)) {
                Person person = Cache.getPersonDetail(id);
                if (person != null) {
                    members.add(person);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        activity.updateMembers(members, refresh);
    }

    @Override
    public void onError(Object o, AbsException error) {

    }
}
