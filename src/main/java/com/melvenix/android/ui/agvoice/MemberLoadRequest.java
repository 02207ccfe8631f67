/*
 * Background loader that turns an array of user ids into Person objects and, on success, passes
 * them with the refresh flag to the activity's updateMembers. The current user comes from
 * CurrentUser.getMe and every other id from the person cache. Empty ids and unresolved persons are
 * skipped. While loading, it also records the organizer's display name on the activity.
 */
package com.melvenix.android.ui.agvoice;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

class MemberLoadRequest extends TaskRunner.Callback<Object> {

    final boolean refresh;
    final AgoraVoiceActivity activity;
    final String[] userIds;
    List<Person> members = new ArrayList<>();

    MemberLoadRequest(AgoraVoiceActivity activity, boolean refresh, String[] userIds) {
        this.activity = activity;
        this.refresh = refresh;
        this.userIds = userIds;
    }

    @Override
    public void onRun(Object object) throws AbsException {
        for (String id : userIds) {
            if (!StrUtils.isEmptyOrNullString(id)) {
                Person person;
                if (CurrentUser.get().isCurrentMe(id)) {
                    person = CurrentUser.get().getMe();
                    if (person != null) {
                        // The object from getMe gets the id exactly as given in userIds, so the
                        // member list holds the requested id.
                        person.id = id;
                    }
                } else {
                    person = Cache.getPersonDetail(id);
                }
                if (person != null) {
                    // If several ids match the organizer, the last one processed sets
                    // organizerName.
                    if (activity.isOrganizer(id)) {
                        activity.organizerName = person.name;
                    }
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
