/*
 * Dialog button handler that switches mute off on the call screen by calling setMuteOn(false).
 */
package com.melvenix.android.ui.agvoice;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class CancelDialogListener implements BaseDialog.ButtonClickListener {
    final AgoraVoiceActivity activity;

    CancelDialogListener(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View dialog) {
        activity.setMuteOn(false);
    }
}
