/*
 * Handles the cancel button of the recording-failure dialog built by MakeVideoRecordListener. It
 * dismisses the activity's exitDialog and then finishes MakeVideoActivity, which it reaches
 * through the record listener.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class MakeVideoCancelDialogListener implements DialogInterface.OnClickListener {

    final MakeVideoRecordListener recordListener;

    MakeVideoCancelDialogListener(final MakeVideoRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        recordListener.videoActivity.exitDialog.dismiss();
        recordListener.videoActivity.finish();
    }
}
