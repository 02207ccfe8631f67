/*
 * Turns the organization member nodes into cached person details for the activity's member list.
 * onRun builds a new personList from the nodes, and onSuccess copies it into memberList and
 * refreshes the adapter. The request id is not used in either step.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.ui.NavOrgActivity;

import java.util.ArrayList;
import java.util.List;

/** 从缓存读取人员信息 */
class NavOrgPersonLoadTask extends TaskRunner.Callback {

    final XTNavOrgLastFragmentActivity activity;

    NavOrgPersonLoadTask(XTNavOrgLastFragmentActivity activity) {
        this.activity = activity;
    }

    private List<Person> personList;

    @Override
    public void onSuccess(Object param) {
        String requestId = (String) param;
        refreshList(requestId);
    }

    @Override
    public void onError(Object param, AbsException error) {
        String requestId = (String) param;
        handleError(requestId, error);
    }

    public void handleError(String requestId, AbsException error) {

    }

    @Override
    public void onRun(Object param) throws AbsException {
        String requestId = (String) param;
        loadPersons(requestId);
    }

    public void refreshList(String requestId) {
        // If loadPersons did not run, personList is still null and the visible list is left as it
        // was.
        if (personList != null) {
            // memberList is cleared and refilled in place, so the adapter keeps the same list
            // object.
            activity.memberList.clear();
            activity.memberList.addAll(personList);
            activity.adapter.notifyDataSetChanged();
        }
    }

    public void loadPersons(String requestId) throws AbsException {
        // A new list is made on each run, so entries from an earlier load are not carried over.
        personList = new ArrayList<Person>();
        // If the activity has no nodes of its own, it falls back to the static orgMemberList from
        // NavOrgActivity and keeps that list in activity.persons.
        if (activity.persons == null || activity.persons.isEmpty())
            activity.persons = NavOrgActivity.orgMemberList;

        for (OrgNode node : activity.persons) {
            // Null nodes and nodes with no cached person detail are skipped, so personList can be
            // shorter than the node list.
            if (node != null) {
                Person person = Cache.getPersonDetail(node.personId);
                if (person != null) {
                    personList.add(person);
                }
            }
        }
    }

}
