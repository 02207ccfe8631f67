/*
 * Click handler for task submission that passes all of the work to the fragment's
 * validateAndSubmit.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class TaskSubmitClickListener implements View.OnClickListener {

    final CreateTaskFragment fragment;

    TaskSubmitClickListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.validateAndSubmit();
    }
}
