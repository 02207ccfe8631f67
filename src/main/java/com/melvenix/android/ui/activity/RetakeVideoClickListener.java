/*
 * Retake handler. It pauses playback if the video is running and shows the play button. It then
 * builds and shows a dialog warning that retaking discards the recorded video, with cancel and
 * confirm wired to DialogOkListener and ExitConfirmListener.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class RetakeVideoClickListener implements View.OnClickListener {

	final CompleteVideoActivity activity;

	RetakeVideoClickListener(CompleteVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.videoView.isPlaying()) {
			activity.videoView.pause();
			activity.playButton.setVisibility(View.VISIBLE);
		}
		activity.dialog = new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("重拍将丢弃已拍摄的视频")
				.setNegativeButton("取消", new DialogOkListener(this))
				.setPositiveButton("确定", new ExitConfirmListener(this)).create();
		activity.dialog.show();
	}

}
