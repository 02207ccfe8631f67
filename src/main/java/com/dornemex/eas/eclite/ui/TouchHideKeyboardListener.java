/*
 * Hides the keyboard on any touch and records the keyboard state. Returning false leaves the touch
 * to the view's normal handling.
 */
package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchHideKeyboardListener implements android.view.View.OnTouchListener
{
    final PersonContactsSelectActivity activity;

    TouchHideKeyboardListener(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        activity.hideKeyboard();
        activity.lastKeyboardShown = activity.keyboardShown;
        return false;
    }
}
