/*
 * Runs when the ringtone ends: if loopPlayback is set it clears the flag and replays from the
 * start, otherwise it stops sound and vibration and dismisses.
 */
package com.melvenix.android.dailog;

import android.media.MediaPlayer;

class CallDialogCompletionListener implements MediaPlayer.OnCompletionListener {

	final CallDialog dialog;

	CallDialogCompletionListener(CallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (dialog.loopPlayback == true) {
			dialog.loopPlayback = false;
			mp.seekTo(0);
			mp.start();
		} else {
			dialog.stopPlayback();
			dialog.dismiss();
		}
	}

}
