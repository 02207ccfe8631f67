/*
 * Plain view click listener that opens the unlock activity's cancel dialog, the same step
 * ForgotPasswordDialogListener takes from a dialog button.
 */
package com.melvenix.android.unlockgesture;

import android.view.View;

class ForgotPatternListener implements View.OnClickListener {
    final UnlockGesturePasswordActivity activity;

    ForgotPatternListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showCancelDialog();
    }
}
