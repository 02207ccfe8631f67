package com.melvenix.android.ui.agvoice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ActivityManager2;

/**
 * The meeting is over: the call is marked ended for the caller and the screen closes.
 */
class MeetingEndedConfirmListener implements BaseDialog.ButtonClickListener {
    final AgoraVoiceActivity activity;

    MeetingEndedConfirmListener(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View dialog) {
        activity.group.mCallStatus = 0;
        Intent intent = new Intent();
        intent.putExtra("mCallStatus", 0);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        ActivityManager2.getInstance().onCallFinished();
    }
}
