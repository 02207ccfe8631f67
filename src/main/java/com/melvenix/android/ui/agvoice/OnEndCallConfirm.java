/*
 * Confirmation button that returns RESULT_OK to the caller, finishes the activity and then ends
 * any file share through ActivityManager2. finish only schedules the close, so endShare still
 * runs.
 */
package com.melvenix.android.ui.agvoice;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ActivityManager2;

class OnEndCallConfirm implements BaseDialog.ButtonClickListener {

    final AgoraVoiceActivity activity;

    OnEndCallConfirm(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        ActivityManager2.getInstance().endShare();
    }
}
