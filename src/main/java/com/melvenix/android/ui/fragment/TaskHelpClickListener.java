/*
 * On click, sends a KEYCODE_DEL key event through AppUtils.sendKeyEvent; KEYCODE_DEL is Android's
 * delete (backspace) key code.
 */
package com.melvenix.android.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.melvenix.android.util.AppUtils;

class TaskHelpClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    TaskHelpClickListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.sendKeyEvent(KeyEvent.KEYCODE_DEL);
    }

}
