/*
 * Loads the people to greet on a TaskRunner worker and passes them to the activity's member
 * adapter. onRun fills the members field, and onSuccess or onError then refresh the adapter, so
 * members is state that onRun writes and the result handlers read. Both result handlers skip all
 * work when the adapter is null.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.t9.GreetPersonManager;

import java.util.List;

class ColleagueMembersCallback extends TaskRunner.Callback<Object> {

    final ColleagueNewMembersActivity activity;

    ColleagueMembersCallback(ColleagueNewMembersActivity activity) {
        this.activity = activity;
    }

    List<Person> members;

    @Override
    public void onSuccess(Object result) {
        if (activity.memberAdapter != null) {
            // The activity keeps the same list object as this callback, so clearing members in a
            // later run also empties the list the adapter is showing.
            activity.memberList = members;
            activity.memberAdapter.setPersons(activity.memberList);
            activity.memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Object result, AbsException error) {
        if (activity.memberAdapter != null) {
            activity.memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRun(Object result) throws AbsException {
        if (members != null) {
            members.clear();
        }
        members = GreetPersonManager.getInstance().getPersonsToGreet();
    }
}
