/*
 * Forwards a press on the second dialog button to the owning view's listener.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

class DialogButton2ClickListener implements View.OnClickListener {
    final DialogButtonsView view;

    DialogButton2ClickListener(DialogButtonsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // When DialogManager was given no listener, this field is null and the press does nothing.
        if (view.listener != null) {
            view.listener.onButton2();
        }
    }
}
