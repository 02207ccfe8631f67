/*
 * Forwards a press on the first dialog button to the owning view's listener.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

class DialogButton1ClickListener implements View.OnClickListener {
    final DialogButtonsView view;

    DialogButton1ClickListener(DialogButtonsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at press time, and a null one makes the press a no-op.
        if (view.listener != null) {
            view.listener.onButton1();
        }
    }
}
