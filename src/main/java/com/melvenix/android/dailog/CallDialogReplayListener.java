/*
 * Completion handler that only rewinds the finished player to position zero, without starting it
 * again.
 */
package com.melvenix.android.dailog;

import android.media.MediaPlayer;

class CallDialogReplayListener implements MediaPlayer.OnCompletionListener {

	final CallDialog dialog;

	CallDialogReplayListener(CallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}

}
