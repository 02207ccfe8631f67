/*
 * Handles taps in the task's executor list. Only an entry whose executorItems slot is null opens
 * the person picker; other entries do nothing. Before starting the picker it hides the keyboard
 * and rebuilds selectedPersons from selectedUsers, so the picker opens with the current choice,
 * and the result comes back under request code 14.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;

class TaskPersonItemClickListener implements AdapterView.OnItemClickListener {
    final CreateTaskFragment fragment;

    TaskPersonItemClickListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (fragment.executorItems.get(position) == null) {
            AppUtils.hideKeyboard(fragment);
            fragment.selectedPersons = fragment.toPersonList(fragment.selectedUsers);
            Intent intent = new Intent(fragment,
                    PersonContactsSelectActivity.class);
            intent.putExtra("intent_selected_from", fragment.selectedPersons);
            intent.putExtra("is_initselectpersononcreate_choice",
                    true);
            Bundle bd = new Bundle();
            // The from-type key tells the picker that it was opened from task creation.
            bd.putString("intent_is_from_type_key",
                    "is_from_create_task");
            intent.putExtras(bd);
            fragment.startActivityForResult(intent,
                    14);
        }
    }
}
