/*
 * Click handler for the end-call control; it only forwards the click to the activity's
 * onExitClicked.
 */
package com.melvenix.android.ui.agvoice;

import android.view.View;

class EndCallClickListener implements View.OnClickListener {
    final AgoraVoiceActivity activity;

    EndCallClickListener(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onExitClicked();
    }
}
