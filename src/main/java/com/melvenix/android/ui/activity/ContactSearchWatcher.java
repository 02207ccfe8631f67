/*
 * Filters the reply-contact list as the user types. Each text change rebuilds the activity's
 * temporary match list from all members, then points the shared contact adapter at either that
 * list or the full list. The select-all image and the local label are hidden while a query is
 * active and shown again once the box is empty.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dornemex.eas.eclite.model.Person;

class ContactSearchWatcher implements TextWatcher {

    final SelectReplyContactActivity activity;

    ContactSearchWatcher(SelectReplyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cleared on every change, so matches from the previous query never carry over into the
        // new one.
        activity.tempMembers.clear();
        if (s.length() > 0) {
            int index = 0;
            for (Person person : activity.allMembers) {
                // 模糊搜索符合条件的数据
                index = person.name.indexOf(s.toString());
                // A person matches when the query appears anywhere in the name, or anywhere in the
                // pinyin when the person has one.
                if (index >= 0 ||
                        (person.pinyin != null && person.pinyin.indexOf(s.toString()) >= 0)) {
                    // 添加到Temp列表中，此列表是将要显示的列表
                    activity.tempMembers.add(person);
                }
            }
            activity.selectAllImage.setVisibility(View.INVISIBLE);
            activity.localText.setVisibility(View.INVISIBLE);
            activity.contactAdapter.setDataList(activity.tempMembers);
        }
        else {
            activity.selectAllImage.setVisibility(View.VISIBLE);
            activity.localText.setVisibility(View.VISIBLE);
            activity.contactAdapter.setDataList(activity.allMembers);
        }
        // Redraws the list for whichever data list was just set, in both branches.
        activity.contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
