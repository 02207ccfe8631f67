/*
 * Click handler that calls setAllMicDisabled(true) on the activity. It always passes true, so it
 * never re-enables microphones.
 */
package com.melvenix.android.ui.agvoice;

import android.view.View;

class ShowOverlayClickListener implements View.OnClickListener {
    final AgoraVoiceActivity activity;

    ShowOverlayClickListener(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setAllMicDisabled(true);
    }
}
