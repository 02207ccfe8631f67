/*
 * Dialog button handler that leaves the call screen. It sets RESULT_OK with no data, finishes the
 * activity and notifies ActivityManager2. Unlike CallEndConfirmListener, it leaves mCallStatus
 * untouched.
 */
package com.melvenix.android.ui.agvoice;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ActivityManager2;

class ExitDialogListener implements BaseDialog.ButtonClickListener {
    final AgoraVoiceActivity activity;

    ExitDialogListener(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View dialog) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        ActivityManager2.getInstance().onCallFinished();
    }
}
