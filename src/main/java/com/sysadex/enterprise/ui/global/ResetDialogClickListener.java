/*
 * Handles the confirm button of the password-changed dialog. It reaches the reset screen through
 * the callback's field, sets RESULT_OK on that screen and then finishes it.
 */
package com.sysadex.enterprise.ui.global;

import android.app.Activity;
import android.content.DialogInterface;

class ResetDialogClickListener implements DialogInterface.OnClickListener {
    ResetDialogClickListener(final ResetPasswordCallback callback) {
        this.callback = callback;
    }

    final ResetPasswordCallback callback;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.activity.setResult(Activity.RESULT_OK);
        callback.activity.finish();
    }
}
