/*
 * Fills the activity's alphabetGroups on a background task, then refreshes the list on success.
 * onRun first adds any cached selectable persons to the "*" group. In mode "A" it then sorts every
 * cached contact into a letter bucket by the first pinyin letter of its name. In mode "B" it puts
 * the recent contacts into the "a" group, or a single placeholder when there are none. onSuccess
 * rebuilds sortedList, shows the side alphabet only in mode "A" with more than one entry, and
 * notifies the adapter. Errors are ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.common.PinyinUtils;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Person;

import java.util.Scanner;

class LoadContactsTask extends com.melvenix.android.network.TaskRunner.Callback<Object>
{
    final PersonContactsSelectActivity activity;

    LoadContactsTask(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(Object obj, AbsException e)
    {
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onRun(Object obj)
    throws AbsException
    {
        boolean isA = "A".equals(activity.alphabetMode);
        // The "*" group must already exist in alphabetGroups, because get() would return null and
        // addAll would throw.
        activity.favoriteList = Cache.getSelectablePersons();
        if(activity.favoriteList != null && activity.favoriteList.size() > 0)
            activity.alphabetGroups.get("*").addAll(activity.favoriteList);
        if(isA)
        {
            activity.cachedContacts = Cache.getContactsByType("contact_select");
            for(Person person : activity.cachedContacts){
                // The bucket is the first letter of the uppercased pinyin of the first character, so
                // person.name must be non-empty. For example, 杨 (pinyin "yang") goes to "Y".
                String pinyin = PinyinUtils.toPinyin(person.name.substring(0, 1)).toUpperCase();
                Scanner scanner = new Scanner(pinyin);
                // Only a result that trims to letters A to Z counts. Anything else goes to "b".
                if(scanner.nextLine().trim().matches("[A-Z]+")) {
                    person.stort = pinyin.substring(0, 1);
                }else{
                    person.stort = "b";
                }
                // Every contact gets a stort value. It is added only when alphabetGroups already
                // holds that key, so a bucket without a prepared group leaves the contact out of
                // the list.
                if(activity.alphabetGroups.containsKey(person.stort)) {
                    activity.alphabetGroups.get(person.stort).add(person);
                }
                scanner.close();
            }
        } else if("B".equals(activity.alphabetMode))
        {
            activity.recentContacts = Cache.getRecentPersons(false);
            if(activity.recentContacts != null && activity.recentContacts.size() > 0)
            {
                activity.alphabetGroups.get("a").addAll(activity.recentContacts);
            } else
            {
                // With no recent contacts, this single placeholder keeps the "a" group non-empty.
                // It gets the fixed text as its name, identity_postion "5" and stort "a".
                Person placeholder = new Person();
                placeholder.name = "\u4F60\u6700\u8FD1\u8FD8\u6CA1\u6709\u8054\u7CFB\u8FC7\u4EFB\u4F55\u4EBA\u54E6~";
                placeholder.identity_postion = "5";
                placeholder.stort = "a";
                activity.alphabetGroups.get("a").add(placeholder);
            }
        }
    }

    @Override
    public void onSuccess(Object obj)
    {
        // UI work is skipped if the activity began finishing while the task ran.
        if(!AppUtils.isActivityFinishing(activity))
        {
            activity.refreshSortedList();
            if(activity.sortedList.size() > 1 && "A".equals(activity.alphabetMode))
                activity.alphabetButton.setVisibility(View.VISIBLE);
            else
                activity.alphabetButton.setVisibility(View.GONE);
            activity.contactAdapter.notifyDataSetChanged();
        }
    }

}
