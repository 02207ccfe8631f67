/*
 * Simulates a key press by passing key code 67 to AppUtils.sendKeyEvent, whichever view was
 * clicked.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.AppUtils;

class ChatClickHandler implements View.OnClickListener {
    final ChatActivity activity;

    ChatClickHandler(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.sendKeyEvent(67);
    }
}
