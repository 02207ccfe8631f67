/*
 * Adapts a DialogInterface click listener to the dialog library's button callback, and forwards
 * each click with a null dialog and 0 as which.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

final class ConfirmClickListener implements BaseDialog.ButtonClickListener {
    final DialogInterface.OnClickListener listener;

    ConfirmClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onButtonClick(View view) {
        if (listener != null) {
            // Receivers get a null dialog, so they must not call dismiss on it.
            listener.onClick(null, 0);
        }
    }
}
