/*
 * Handles the feedback button of the recording-failure dialog, opening the feedback screen before
 * leaving. It starts OpinionFragment with VIDEO_OPTIONS carrying the failure text, then dismisses
 * exitDialog and finishes MakeVideoActivity. Starting comes before finish, so the feedback screen
 * is launched while the video screen is still alive.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.ui.fragment.OpinionFragment;

class MakeVideoFeedbackDialogListener implements DialogInterface.OnClickListener{
    final MakeVideoRecordListener recordListener;

    MakeVideoFeedbackDialogListener(final MakeVideoRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(recordListener.videoActivity, OpinionFragment.class);
        intent.putExtra("VIDEO_OPTIONS", "启动视频录制失败");
        recordListener.videoActivity.startActivity(intent);
        recordListener.videoActivity.exitDialog.dismiss();
        recordListener.videoActivity.finish();
    }
}
