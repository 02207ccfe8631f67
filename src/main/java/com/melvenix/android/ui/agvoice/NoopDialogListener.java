/*
 * Dialog button handler whose click does nothing; it serves buttons that need no action from the
 * call screen.
 */
package com.melvenix.android.ui.agvoice;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class NoopDialogListener implements BaseDialog.ButtonClickListener {
    final AgoraVoiceActivity activity;

    NoopDialogListener(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View dialog) {
    }
}
