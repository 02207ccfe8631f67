/*
 * When media playback completes, rewinds the player to position zero so the clip can be played
 * again from its start.
 */
package com.sysadex.enterprise.ui.company;

import android.media.MediaPlayer;

class QrcodeCompanyCompletionListener implements MediaPlayer.OnCompletionListener {

    final QrcodeCompanyActivity qrcodeActivity;

    QrcodeCompanyCompletionListener(QrcodeCompanyActivity qrcodeActivity) {
        this.qrcodeActivity = qrcodeActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
