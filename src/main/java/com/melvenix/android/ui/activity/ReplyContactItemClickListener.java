/*
 * Toggles selection of the tapped contact. It reads from the filtered list while that list has
 * entries and from the full list otherwise.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.Person;

class ReplyContactItemClickListener implements AdapterView.OnItemClickListener {

    final SelectReplyContactActivity activity;

    ReplyContactItemClickListener(SelectReplyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header row has no person behind it.
        if (view == activity.headerView) {
            return;
        }
        // List positions include header views, so the header count is subtracted. For example,
        // with one header, position 3 maps to index 2.
        int headCount = activity.contactListView.getHeaderViewsCount();
        Person p = null;
        if (activity.tempMembers.size() > 0) {
            p = activity.tempMembers.get(position - headCount);
        } else {
            p = activity.allMembers.get(position - headCount);
        }
        if (p != null) {
            activity.toggleMember(p);
        }
    }
}
