/*
 * Toggles a person's selection in the org screen and keeps the check icons in step with
 * activity.selectedPersons. A selected person is removed and unchecked. Otherwise the person is
 * added and checked, and in single-choice mode the earlier selection, its row icon and the left
 * icons of other person header rows are cleared. Existing chat members are locked, and
 * refreshConfirmButton runs after each change.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.ImageView;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.Person;

class PersonCheckClickListener implements View.OnClickListener {
    final NavOrgActivity activity;
    final Person person;
    final ImageView checkIcon;
    final View itemView;

    PersonCheckClickListener(NavOrgActivity activity, Person person, ImageView checkIcon, View itemView) {
        this.activity = activity;
        this.person = person;
        this.checkIcon = checkIcon;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        // Existing chat members cannot be toggled
        if(activity.fromChatting && activity.chatExistingMembers != null && activity.chatExistingMembers.size() > 0 && activity.chatExistingMembers.contains(person))
            return;
        if(activity.selectedPersons.contains(person)) {
            activity.selectedPersons.remove(person);
            checkIcon.setImageResource(R.drawable.common_select_uncheck);
        } else {
            if(!activity.multipleChoice) {
                // Single choice keeps at most one person. The list is emptied and the previously
                // checked row's right icon is reset before this row becomes checkedItemView.
                activity.selectedPersons.clear();
                if(activity.checkedItemView != null) {
                    ImageView previousIcon = (ImageView)activity.checkedItemView.findViewById(R.id.common_member_item_iv_righticon);
                    previousIcon.setImageResource(R.drawable.common_select_uncheck);
                }
                activity.checkedItemView = itemView;
            }
            activity.selectedPersons.add(person);
            checkIcon.setImageResource(R.drawable.common_select_check);
            if(!activity.multipleChoice) {
                for(int i = 0; i < activity.headerLayout.getChildCount(); i++) {
                    Object obj = activity.headerLayout.getChildAt(i).getTag();
                    // Header rows are matched by their Person tag. Rows with no tag, a non-Person
                    // tag or this same person keep their icon.
                    if(obj != null && (obj instanceof Person) && !((Person)obj).equals(person))
                        ((ImageView)activity.headerLayout.getChildAt(i).findViewById(R.id.common_member_item_iv_lefticon)).setImageResource(R.drawable.common_select_uncheck);
                }

            }
        }
        activity.refreshConfirmButton();
    }
}
