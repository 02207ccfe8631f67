/*
 * Click handler that only calls the fragment's startSelectReplyContact; all of the behaviour lives
 * in that method.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class TaskPickerClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    TaskPickerClickListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startSelectReplyContact();

    }
}
