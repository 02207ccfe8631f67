/*
 * Loads the list of new colleagues to greet and shows a count and up to six of them on the
 * colleague fragment. onRun fills allContacts and displayList, onSuccess reads them to set the
 * views, and both onSuccess and onError clear contactsRequested.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.t9.GreetPersonManager;

import java.util.ArrayList;
import java.util.List;

/** 读取新同事列表 */
class ColleagueNewMembersTask extends
        TaskRunner.Callback<Object> {

    final XTColleagueFragment colleagueFragment;

    List<Person> allContacts;
    List<Person> displayList;
    /**
     * This is the cap on the number of people handed to the adapter. For example, 9 people to
     * greet give a displayList of the first 6, while the count view still shows 9.
     */
    int maxDisplayCount = 6;

    ColleagueNewMembersTask(XTColleagueFragment colleagueFragment) {
        this.colleagueFragment = colleagueFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The callback returns early if the activity is gone or finishing. In that case
        // contactsRequested is left unchanged.
        if (colleagueFragment.mActivity == null || colleagueFragment.mActivity.isFinishing())
            return;
        // 新人加入数量和新人头像
        if (allContacts == null || allContacts.isEmpty()) {
            // A null or empty result hides both the count and the join layout.
            colleagueFragment.companyCountView.setVisibility(View.GONE);
            colleagueFragment.joinCompanyLayout.setVisibility(View.GONE);

        } else {
            colleagueFragment.joinCompanyLayout.setVisibility(View.VISIBLE);
            colleagueFragment.companyCountView.setText(allContacts.size() + "");
            colleagueFragment.companyCountView.setVisibility(View.VISIBLE);

            // The adapter is updated only if it exists and onRun produced a display list.
            if (colleagueFragment.companyAdapter != null && displayList != null) {
                colleagueFragment.companyAdapter.setPersons(displayList);
            }
        }
        // The flag is cleared only after the views are updated, so a new request can start once
        // this one has been displayed.
        colleagueFragment.contactsRequested = false;
    }

    @Override
    public void onError(Object result, AbsException error) {
        colleagueFragment.contactsRequested = false;
        colleagueFragment.joinCompanyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRun(Object result) throws AbsException {
        allContacts = GreetPersonManager.getInstance().getPersonsToGreet();
        if (allContacts != null) {
            // With 6 or fewer people, displayList is the same list object as allContacts. With
            // more, it is a new list holding the first 6.
            if (allContacts.size() <= maxDisplayCount) {
                displayList = allContacts;
            } else {
                displayList = new ArrayList<Person>();
                for (int i = 0; i < maxDisplayCount; i++) {
                    displayList.add(allContacts.get(i));
                }
            }
        }
    }
}
