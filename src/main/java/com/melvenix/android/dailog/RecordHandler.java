/*
 * UI-thread handler for the recorder dialog: message 0 finishes the recording, and message 1,
 * posted by the poller on every tick, redraws the seconds label, the progress bar width and the
 * volume level.
 */
package com.melvenix.android.dailog;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.sysadex.enterprise.R;

class RecordHandler extends Handler {
    final VoiceRecorderDialog dialog;

    RecordHandler(VoiceRecorderDialog voiceRecorderDialog) {
        dialog = voiceRecorderDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                dialog.finishRecording();
                return;
            case 1:
                dialog.timeText.setText(((int) dialog.elapsedSeconds) + "”");
                ViewGroup.LayoutParams lp = dialog.progressBar.getLayoutParams();
                //计算进度条百分比
                float face = dialog.elapsedSeconds / 60.0f;
                // The bar grows over the track width minus a 20 px base; for example, at 30 s on a
                // 220 px track, 0.5 × 200 = 100, so the width is 120.
                int width = (int) (face * (dialog.progressTrack.getWidth() - 20));
                lp.width = 20 + width;
                dialog.progressBar.setLayoutParams(lp);

                //第一秒内使用默认进度条背景
                int second = (int) dialog.elapsedSeconds;
                if (second <= 1) {
                    dialog.progressBar.setBackgroundResource(R.drawable.dm_progress_blue_normal);
                }

                //更新音量级别
                dialog.updateLevel();
                break;
        }
    }
}
