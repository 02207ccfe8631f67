/*
 * Dismisses the activity's dialog on any button press, then, only when the activity's shouldResume
 * flag is set, restarts the video, reposts the progress task to the handler and hides the play
 * button.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.view.View;

class CompleteVideoDialogClickListener implements DialogInterface.OnClickListener {
    final CompleteVideoActivity activity;

    CompleteVideoDialogClickListener(CompleteVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
        if (activity.shouldResume) {
            activity.videoView.start();
            activity.handler.post(activity.progressTask);
            activity.playButton.setVisibility(View.GONE);
        }

    }
}
