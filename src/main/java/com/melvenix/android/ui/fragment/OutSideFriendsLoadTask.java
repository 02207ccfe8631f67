/*
 * Loads external friends from the contact DAO and files each one under an initial-letter section,
 * then refreshes the screen. onRun sets isRequesting, calls initSectionMap and fills sectionMap.
 * onSuccess rebuilds the contact list and updates visibility and adapters. Both onSuccess and
 * onError clear isRequesting.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.network.TaskRunner.Callback;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.common.PinyinUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.Person;

import java.util.List;
import java.util.Scanner;

class OutSideFriendsLoadTask extends Callback<Object>{

    final OutSideFriendsActivity activity;

    OutSideFriendsLoadTask(OutSideFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Object data, AbsException e) {
        activity.isRequesting.set(false);
    }

    @Override
    public void onRun(Object object) throws AbsException {
        activity.isRequesting.set(true);
        activity.initSectionMap();

        List<Person> persons =  activity.contactDao.getExtFriends();
        if (persons != null && persons.size() > 0) {
            for (Person p : persons) {
                // Only the first character of the name is converted to pinyin and uppercased.
                String name = p.name.substring(0, 1);
                String firstPingyin = PinyinUtils.toPinyin(name).toUpperCase();
                // The scanner takes just the first line of the pinyin, trimmed, for the letter
                // test. The section key below is cut from the untrimmed string.
                Scanner scanner = new Scanner(firstPingyin);
                String strLine = scanner.nextLine().trim();
                // The first letter of an uppercase Latin result becomes the section key. Anything
                // else goes to section "b".
                if (strLine.matches("[A-Z]+")) {
                    p.stort = firstPingyin.substring(0, 1);
                } else {
                    p.stort = "b";
                }
                // A person is added only when sectionMap already holds their key. A key that
                // initSectionMap did not create leaves the person out of every section.
                if (activity.sectionMap.containsKey(p.stort)) {
                    List<Person> temp = activity.sectionMap.get(p.stort);
                    temp.add(p);
                }
                scanner.close();
            }
        }
    }
    @Override
    public void onSuccess(Object object) {
        activity.isRequesting.set(false);
        activity.rebuildContactList();
        // With at least one contact, the empty-state views are hidden and the main background is
        // set from a color resource.
        if (activity.sortedContacts.size() > 0) {
            activity.noDataLayout.setVisibility(View.GONE);
            activity.contactContentText.setVisibility(View.GONE);
            activity.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.backgroud_1));
        }
        // The alphabet bar shows only with more than one contact and sortMode equal to A. In that
        // case the invite adapter is also switched to compact mode.
        if ((activity.sortedContacts.size() > 1) && "A".equals(activity.sortMode)) {
            activity.alphabetButton.setVisibility(View.VISIBLE);
            activity.inviteFriendAdapter.setCompact(true);
            activity.inviteFriendAdapter.notifyDataSetChanged();
        } else {
            activity.alphabetButton.setVisibility(View.GONE);
        }
        if (activity.isEditMode) {
            activity.refreshSelectedList();
        }
        // Both adapters are notified at the end, so in the A branch the invite adapter is notified
        // twice.
        activity.inviteFriendAdapter.notifyDataSetChanged();
        activity.contactAdapter.notifyDataSetChanged();
    }
}
