/*
 * Marks every member of the new-members list as greeted and writes each one back through
 * PersonCacheItem.update. All the work is in onRun; onSuccess and onError are empty, so nothing on
 * screen changes here.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;

import java.util.ArrayList;
import java.util.List;

class GreetedMembersCallback extends TaskRunner.Callback<Object> {
    final ColleagueNewMembersActivity colleagueActivity;
    List<Person> members = new ArrayList<Person>();

    GreetedMembersCallback(ColleagueNewMembersActivity colleagueActivity) {
        this.colleagueActivity = colleagueActivity;
    }

    @Override
    public void onError(Object arg, AbsException error) {
    }

    @Override
    public void onRun(Object arg) throws AbsException {
        if (colleagueActivity.memberList != null) {
            // addAll copies references, so the greeted flag set below also changes the Person
            // objects in the activity's list.
            members.addAll(colleagueActivity.memberList);
        }

        for (Person member : members) {
            member.greeted = 1;
            PersonCacheItem.update(member);
        }
    }

    @Override
    public void onSuccess(Object arg) {
    }
}
