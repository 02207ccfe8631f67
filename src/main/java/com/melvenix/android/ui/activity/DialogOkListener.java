/*
 * Reached through its RetakeVideoClickListener owner, it dismisses that activity's dialog; when
 * the shouldResume flag is set, it restarts playback, reposts the progress task and hides the play
 * button.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.view.View;

class DialogOkListener implements android.content.DialogInterface.OnClickListener {
    final RetakeVideoClickListener owner;

    DialogOkListener(RetakeVideoClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.activity.dialog.dismiss();
        if (owner.activity.shouldResume) {
            owner.activity.videoView.start();
            owner.activity.handler.post(owner.activity.progressTask);
            owner.activity.playButton.setVisibility(View.GONE);
        }
    }
}
