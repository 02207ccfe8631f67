/*
 * Handles the chat plus-menu voice meeting dialog. It maps the tapped index to its label in items
 * and compares that label with two string resources. The create label reports an event and starts
 * a voice meeting. The reservation label reports an event and opens the reservation screen. Any
 * other label does nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;

class VoiceMeetingDialogClickListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;
    final String[] items;

    VoiceMeetingDialogClickListener(ChatActivity chatActivity, String[] items) {
        this.activity = chatActivity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Matching is by text, so items must hold the exact resource strings for either action to
        // fire.
        String selectStr = this.items[which];
        if (selectStr.equals(this.activity.getString(R.string.chat_plus_voicemeeting_create))) {
            EventReporter.reportEvent(this.activity, "chat_plus_createvoicemeeting");
            this.activity.startVoiceMeeting(true);
        } else if (selectStr.equals(this.activity.getString(R.string.chat_plus_voicemeeting_reservation))) {
            EventReporter.reportEvent(this.activity, "chat_plus_reservationvoicemeeting");
            this.activity.openVoiceMeetingReservation();
        }
    }
}
