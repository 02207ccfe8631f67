/*
 * Polls the recorder dialog on a background thread every 200 ms while it is recording: it advances
 * the elapsed time, samples the amplitude and posts message 1 so the UI redraws, and at 60 s it
 * posts message 0 to finish.
 */
package com.melvenix.android.dailog;

class AmplitudePoller implements Runnable {
    final VoiceRecorderDialog dialog;

    AmplitudePoller(VoiceRecorderDialog voiceRecorderDialog) {
        dialog = voiceRecorderDialog;
    }

    public void run() {
        dialog.elapsedSeconds = 0.0F;
        long sleepTime = 200L;
        do {
            // Leaving this state is the only way the loop ends besides the 60 s limit.
            if (dialog.state != VoiceRecorderDialog.STATE_RECORDING)
                break;
            try {
                // An interrupt is swallowed by the catch below, so stopping this loop relies on
                // the state having changed first, which stopRecorder does.
                Thread.sleep(sleepTime);
                dialog.elapsedSeconds += 0.2;
                // Skipped once the touch has ended or been cancelled, when the recorder may
                // already be stopped.
                if ((!dialog.mCancel) && (!dialog.released))
                    dialog.amplitude = dialog.recorder.getAmplitude();
                dialog.handler.sendEmptyMessage(1);
                if (dialog.elapsedSeconds >= 60.0F) {
                    dialog.handler.sendEmptyMessage(0);
                    break;
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        } while (true);
    }
}
