/*
 * Marks the owning screen's members as greeted in the background, then refreshes the list on the
 * main path. onRun sets greeted = 1 on each member in memberList, writes it through
 * PersonCacheItem, then empties the list. onSuccess and onError both refresh the member adapter
 * when one exists. onSuccess also saves the greet manager's latest active time under the current
 * company key.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.TaskRunner.Callback;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.t9.GreetPersonManager;
import com.dornemex.eas.eclite.model.Person;

class TeamMessageCallback extends Callback<Object> {
    final GreetAllClickListener owner;

    TeamMessageCallback(GreetAllClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        if (owner.colleagueActivity.memberAdapter != null) {
            owner.colleagueActivity.memberAdapter.notifyDataSetChanged();
        }
        // Only a positive time is stored, so a zero time leaves the saved contact time as it was.
        if (GreetPersonManager.getInstance().latestActiveTime > 0) {
            AppSettings.setContactLatestTime(ShellPreferences.getInstance().getString("switch_company_current"), GreetPersonManager.getInstance().latestActiveTime);
        }
    }

    @Override
    public void onError(Object result, AbsException e) {
        if (owner.colleagueActivity.memberAdapter != null) {
            owner.colleagueActivity.memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRun(Object result) throws AbsException {
        // Each member is written to the cache before the list is cleared, so the greeted flag
        // outlives the cleared list.
        for (Person p : owner.colleagueActivity.memberList) {
            p.greeted = 1;
            PersonCacheItem.update(p);
        }
        if (owner.colleagueActivity.memberList != null) {
            owner.colleagueActivity.memberList.clear();
        }
    }
}
