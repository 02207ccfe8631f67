/*
 * Starts a greet-all request for the new-members screen, but only when memberList holds at least
 * one member. The request runs through TaskRunner.sendForResult with a TeamMessageCallback built
 * from this listener.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.network.TaskRunner;

class GreetAllClickListener implements View.OnClickListener {
    final ColleagueNewMembersActivity colleagueActivity;

    GreetAllClickListener(ColleagueNewMembersActivity colleagueActivity) {
        this.colleagueActivity = colleagueActivity;
    }

    @Override
    public void onClick(View view) {
        if ((colleagueActivity.memberList == null) || (colleagueActivity.memberList.isEmpty())) {
            return;
        }

        TaskRunner.sendForResult(null, new TeamMessageCallback(this));
    }
}
