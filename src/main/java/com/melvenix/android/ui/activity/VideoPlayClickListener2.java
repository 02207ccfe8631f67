/*
 * Pauses the video if it is playing, removes the posted progress task and shows the play button,
 * then shows the activity's existing dialog. That dialog must already have been created.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class VideoPlayClickListener2 implements View.OnClickListener {

	final CompleteVideoActivity activity;

	VideoPlayClickListener2(CompleteVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
    	if(activity.videoView.isPlaying()){
    		activity.videoView.pause();
    		activity.handler.removeCallbacks(activity.progressTask);
    		activity.playButton.setVisibility(View.VISIBLE);
    	}
		activity.dialog.show();
	}

}
