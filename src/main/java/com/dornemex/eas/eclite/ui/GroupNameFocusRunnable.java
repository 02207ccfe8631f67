/*
 * Puts the cursor at the end of the group name field. If the field takes focus, it asks the input
 * method to show the soft keyboard.
 */
package com.dornemex.eas.eclite.ui;

import android.view.inputmethod.InputMethodManager;

class GroupNameFocusRunnable implements Runnable {
    final ChatSettingGroupNameModifyActivity activity;

    GroupNameFocusRunnable(ChatSettingGroupNameModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String groupName = activity.groupNameEditor.getText().toString();
        activity.groupNameEditor.setSelection(groupName.length());
        if (activity.groupNameEditor.requestFocus()) {
            // "input_method" is the system service name for InputMethodManager.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
            imm.showSoftInput(activity.groupNameEditor, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
