/*
 * Forwards a press on the tips dialog's confirm button to the owning view's listener.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

class DialogTipsClickListener implements View.OnClickListener {
    final DialogTipsView view;

    DialogTipsClickListener(DialogTipsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A null listener, which DialogManager passes when the caller gave none, makes the press
        // do nothing.
        if (view.listener != null) {
            view.listener.onConfirm();
        }
    }
}
