/*
 * Forwards any click to the settings activity's updateCollectStatus; the clicked view itself is
 * not read.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ChatSettingClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    ChatSettingClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.updateCollectStatus();
    }
}
