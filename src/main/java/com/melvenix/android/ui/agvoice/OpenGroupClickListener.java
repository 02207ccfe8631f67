/*
 * Dialog button that opens the chat of the captured group. It acts only when the clicked view's
 * context is an Activity, because openGroupChat takes one; with any other context the click does
 * nothing.
 */
package com.melvenix.android.ui.agvoice;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.model.ChatGroup;

class OpenGroupClickListener implements BaseDialog.ButtonClickListener {

    final VoiceGroupLoader owner;
    final ChatGroup group;

    OpenGroupClickListener(VoiceGroupLoader owner, ChatGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onButtonClick(View v) {
        if (v.getContext() instanceof Activity) {
            ActivityNavigator.openGroupChat((Activity) v.getContext(), group.groupId);
        }
    }
}
