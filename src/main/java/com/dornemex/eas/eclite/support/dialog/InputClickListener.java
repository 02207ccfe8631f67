/*
 * Dialog button handler that passes the input field's current text to the callback and then
 * dismisses the dialog.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

final class InputClickListener implements DialogInterface.OnClickListener {
    final DialogHelper.InputCallback callback;
    final EditText input;

    InputClickListener(DialogHelper.InputCallback callback, EditText input) {
        this.callback = callback;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, so it holds the user's final edit; the callback must not
        // be null.
        callback.onInput(input.getText().toString());
        dialog.dismiss();
    }
}
