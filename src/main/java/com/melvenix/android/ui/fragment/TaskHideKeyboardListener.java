/*
 * Click handler that only calls AppUtils.hideKeyboard with the owning CreateTaskFragment, so
 * tapping the view dismisses the soft keyboard.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.AppUtils;

class TaskHideKeyboardListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    TaskHideKeyboardListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(fragment);

    }
}
