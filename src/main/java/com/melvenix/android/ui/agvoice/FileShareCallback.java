/*
 * Connects ActivityManager2's share lifecycle to the voice call. A started share sends its access
 * code and server host to the channel, a finished share sends a finish message, and failures show
 * toasts. Both sending callbacks return true, with the sender id resolved from the activity's call
 * organizer.
 */
package com.melvenix.android.ui.agvoice;

import com.melvenix.android.util.ActivityManager2;
import com.dornemex.eas.eclite.model.CurrentUser;

class FileShareCallback implements ActivityManager2.ShareListener {

    final AgoraVoiceActivity activity;

    FileShareCallback(AgoraVoiceActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onShareStarted(String shareCode, String accessCode, String serverHost) {
        activity.agoraManager.sendShareCodeMessage(CurrentUser.get().getIdByCallOrganizer(activity.mCallOrganizer), accessCode, serverHost);
        return true;
    }

    @Override
    public void onShareStartFailed(Exception e) {
        // The toast goes through runOnUiThread, so these failure callbacks can be invoked from any
        // thread.
        activity.runOnUiThread(new ShareStartFailedToast(this));
    }

    @Override
    public void onShareJoinFailed(Exception e) {
        activity.runOnUiThread(new ShareJoinFailedToast(this));
    }

    @Override
    public boolean onShareFinished(String shareCode) {
        activity.agoraManager.sendFinishShareMessage(CurrentUser.get().getIdByCallOrganizer(activity.mCallOrganizer));
        return true;
    }
}
