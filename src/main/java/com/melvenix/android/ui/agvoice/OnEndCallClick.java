/*
 * Dialog button that reports voice_end, marks timerReset and sends a quit message in the
 * organizer's name. Other clients handle that message in onMessageChannelReceive by leaving. This
 * button does not leave the meeting itself.
 */
package com.melvenix.android.ui.agvoice;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.model.CurrentUser;

class OnEndCallClick implements BaseDialog.ButtonClickListener {

    final AgoraVoiceActivity activity;

    OnEndCallClick(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        EventReporter.reportEvent(activity, "voice_end");
        activity.timerReset = true;
        activity.agoraManager.sendQuitMessage(CurrentUser.get().getIdByCallOrganizer(activity.mCallOrganizer));
    }
}
