/*
 * Forwards a press on the third dialog button to the owning view's listener.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

class DialogButton3ClickListener implements View.OnClickListener {
    final DialogButtonsView view;

    DialogButton3ClickListener(DialogButtonsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when pressed, so a null one leaves the dialog open.
        if (view.listener != null) {
            view.listener.onButton3();
        }
    }
}
