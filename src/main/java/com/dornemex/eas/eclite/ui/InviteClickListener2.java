/*
 * Opens InviteColleagueActivity for result with request code 4. It passes the current
 * selectedPersons and orgId, and sets the IS_FROM_DEPT_ADD_PEOPLE and IS_FROM_DEPT_ADD_MOBILE
 * flags to true.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.activity.InviteColleagueActivity;

import java.io.Serializable;

class InviteClickListener2 implements android.view.View.OnClickListener
{
    final PersonContactsSelectActivity activity;

    InviteClickListener2(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(activity, InviteColleagueActivity.class);
        // The cast requires selectedPersons to be a Serializable list.
        intent.putExtra("intent_selected_person", (Serializable)activity.selectedPersons);
        intent.putExtra("IS_FROM_DEPT_ADD_PEOPLE", true);
        intent.putExtra("IS_FROM_DEPT_ADD_MOBILE", true);
        intent.putExtra("orgId", activity.orgId);
        activity.startActivityForResult(intent, 4);
    }
}
