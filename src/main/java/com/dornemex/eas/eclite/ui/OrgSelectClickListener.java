/*
 * Opens NavOrgActivity for result with request code 291. It carries the choice mode, the current
 * selection and flags that describe how PersonContactsSelectActivity was opened.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.util.EventReporter;

import java.io.Serializable;

class OrgSelectClickListener implements android.view.View.OnClickListener
{
    final PersonContactsSelectActivity activity;

    OrgSelectClickListener(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        EventReporter.reportOrgOpen(activity, "contact_org_open_source_sessionorg");
        Intent intent = new Intent();
        intent.setClass(activity, NavOrgActivity.class);
        intent.putExtra("is_multiple_choice", activity.multipleChoice);
        intent.putExtra("intent_is_from_person_select", true);
        intent.putExtra("fromwhere", "organization");
        intent.putExtra("intent_selected_person", (Serializable)activity.selectedPersons);
        // The chatting flag and groupId are added only when the activity was opened from a chat.
        // Otherwise NavOrgActivity finds them absent.
        if(activity.fromChatting)
        {
            intent.putExtra("intent_extra_from_chatting", activity.fromChatting);
            intent.putExtra("intent_extra_groupid", activity.groupId);
        }
        // Either dept-add flag adds UnallotPersonShowMyself, but only fromDeptAddPeople also sets
        // IS_FROM_DEPT_ADD_PEOPLE.
        if(activity.fromDeptAddPeople || activity.fromDeptAddManager)
            intent.putExtra("UnallotPersonShowMyself", true);
        if(activity.fromDeptAddPeople)
            intent.putExtra("IS_FROM_DEPT_ADD_PEOPLE", true);
        activity.startActivityForResult(intent, 291);
    }
}
