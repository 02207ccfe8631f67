/*
 * Closes the dialog it is attached to when the back key arrives, calling restoreDialogShowing
 * first, as the dialog's button listeners do.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class QuitWorkPlaceDialogKeyListener implements DialogInterface.OnKeyListener {
    final QuitWorkPlaceActivity activity;

    QuitWorkPlaceDialogKeyListener(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.restoreDialogShowing(dialog);
            // 关闭对话框
            dialog.dismiss();
            // Returning true consumes the back key; every other key returns false and keeps its
            // default handling.
            return true;
        }
        return false;
    }
}
