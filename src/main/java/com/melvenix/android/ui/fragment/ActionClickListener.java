/*
 * Click handler that injects a delete key event through KeyEventUtils on each click. It ignores
 * which view was clicked, so any view wired to it deletes in the same way.
 */
package com.melvenix.android.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.melvenix.android.util.KeyEventUtils;

class ActionClickListener implements View.OnClickListener {

    final DiscussTaskFragment fragment;

    ActionClickListener(final DiscussTaskFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        //发送delete键
        KeyEventUtils.sendKeyEvent(KeyEvent.KEYCODE_DEL);
    }
}
