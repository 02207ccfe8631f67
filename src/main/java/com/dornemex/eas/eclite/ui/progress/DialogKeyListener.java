/*
 * Key listener for the progress dialog. The back key dismisses it through the owning handler, and
 * returning false leaves the event unconsumed so the dialog still handles the key itself.
 */
package com.dornemex.eas.eclite.ui.progress;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final ProgressHandler.DialogProgressHandler dialogHandler;

    DialogKeyListener(ProgressHandler.DialogProgressHandler dialogHandler) {
        this.dialogHandler = dialogHandler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialogHandler.dismissProgress();
        }
        return false;
    }
}
