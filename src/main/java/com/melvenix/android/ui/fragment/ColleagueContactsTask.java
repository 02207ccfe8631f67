/*
 * Loads the colleague list in two phases that share state on the fragment. onRun sets isLoading,
 * resets the sections and fills sectionMap, either with cached main contacts keyed by the pinyin
 * initial of each name (sort type "A") or with recent chat partners under key "a" (sort type "B").
 * onSuccess then rebuilds the visible list and updates the alphabet bar and the footer count.
 * onSuccess and onError both clear isLoading, so the flag spans the whole load on either outcome.
 */
package com.melvenix.android.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.common.PinyinUtils;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Person;

import java.util.List;
import java.util.Scanner;

/** 通讯录相关内容读取 */
class ColleagueContactsTask extends
        TaskRunner.Callback<Object> {

    final XTColleagueFragment colleagueFragment;

    ColleagueContactsTask(XTColleagueFragment colleagueFragment) {
        this.colleagueFragment = colleagueFragment;
    }

    @Override
    public void onSuccess(Object result) {
        colleagueFragment.rebuildContactList();
        // isLoading is cleared only after rebuildContactList, so the flag stays set until the
        // rebuilt list exists.
        colleagueFragment.isLoading.set(false);
        // The A–Z index bar is shown only when alphabetical sorting is active and the rebuilt list
        // has more than one entry. For example, a list of size 1 hides the bar.
        if (colleagueFragment.contactList.size() > 1 && "A".equals(colleagueFragment.sortType)) {
            colleagueFragment.alphabetButton.setVisibility(View.VISIBLE);
        } else {
            colleagueFragment.alphabetButton.setVisibility(View.GONE);
        }
        colleagueFragment.contactAdapter.notifyDataSetChanged();
        // 显示联系人信息
        if ("A".equals(colleagueFragment.sortType)) {
            // The footer count comes from countOtherContacts, not from contactList.size(), and is
            // shown only in alphabetical mode.
            int count = colleagueFragment.countOtherContacts();
            colleagueFragment.footerView.setVisibility(View.VISIBLE);
            colleagueFragment.footerView.setText(count + "个联系人");
        }
    }

    @Override
    public void onError(Object result, AbsException error) {
        colleagueFragment.isLoading.set(false);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onRun(Object result) throws AbsException {
        colleagueFragment.isLoading.set(true);
        // initSections must run before the loops below, because people are added only to section
        // keys that already exist in sectionMap.
        colleagueFragment.initSections();
        if ("A".equals(colleagueFragment.sortType)) {// 根据字母排序
            colleagueFragment.contactsForCount = Cache.getContactsByType("contact_main");
            // The cached list is also kept in contactsForCount for use elsewhere in the fragment.
            for (Person person : colleagueFragment.contactsForCount) {
                String firstName = person.name.substring(0, 1);
                String pinyin = PinyinUtils.toPinyin(firstName).toUpperCase();

                // Only the first line of the upper-cased pinyin is tested. If it is made only of
                // A–Z letters, its first letter becomes the section key. For example, a name whose
                // first character converts to "LI" goes into section "L".
                Scanner scanner = new Scanner(pinyin);
                // 根据首字符拼音首字母加入到对应的section里
                if (scanner.nextLine().trim().matches("[A-Z]+")) {
                    person.stort = pinyin.substring(0, 1);
                } else {
                    person.stort = "b";// 非字母开头的统一放在b队列
                }
                // A person whose key has no section in sectionMap is skipped and does not appear
                // in any section.
                if (colleagueFragment.sectionMap.containsKey(person.stort)) {
                    List<Person> sectionItems = colleagueFragment.sectionMap
                            .get(person.stort);
                    sectionItems.add(person);
                }
                scanner.close();
            }
        } else if ("B".equals(colleagueFragment.sortType)) { // 根据聊一聊排序
            // Recent persons are appended to section "a", so that section must already exist after
            // initSections.
            colleagueFragment.existingSessionList = Cache.getRecentPersons(true);
            if (colleagueFragment.existingSessionList != null && colleagueFragment.existingSessionList.size() > 0) {
                List<Person> list = colleagueFragment.sectionMap.get("a");
                list.addAll(colleagueFragment.existingSessionList);
            } else {
                // With no recent sessions, a single placeholder row carrying a hint message is put
                // in section "a", so the list is not empty.
                Person p = new Person();
                p.name = "你最近还没有联系过任何人哦~";
                p.identity_postion = "5";
                p.stort = "a";
                List<Person> list = colleagueFragment.sectionMap.get("a");
                list.add(p);
            }
        }
    }
}
