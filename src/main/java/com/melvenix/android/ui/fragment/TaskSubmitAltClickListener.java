/*
 * Second submit handler: like TaskSubmitClickListener, it only calls the fragment's
 * validateAndSubmit.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class TaskSubmitAltClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    TaskSubmitAltClickListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.validateAndSubmit();

    }
}
