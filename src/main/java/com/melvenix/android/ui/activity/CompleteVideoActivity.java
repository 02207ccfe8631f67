package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sysadex.enterprise.R;

/**
 * Shows the clip that MakeVideoActivity has just recorded. The user plays it, saves a copy, takes
 * it again (the file is deleted) or accepts it: result code 36 tells MakeVideoActivity to hand the
 * clip to its caller.
 */
public class CompleteVideoActivity extends Activity implements View.OnClickListener {

	VideoView videoView;
	ImageView playButton;
	TextView durationView;
	AlertDialog dialog;

	final Handler handler = new Handler();
	final Runnable progressTask = new ProgressTask();

	String filePath;
	/** The clip's length as MakeVideoActivity labelled it, e.g. "0:12". */
	String durationText;
	String videoSize;
	/** Seconds played so far; set to the whole length when playback completes. */
	int count;
	/** True while a paused clip should go on playing when a dialog closes. */
	boolean shouldResume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_complete_video);
		filePath = getIntent().getStringExtra("THE_PATH_OF_VIDEO");
		durationText = getIntent().getStringExtra("THE_TIME_OF_VIDEO");
		videoSize = getIntent().getStringExtra("THE_SIZE_OF_VIDEO");
		if (durationText == null) {
			durationText = "";
		}

		videoView = (VideoView) findViewById(R.id.complete_video_view);
		playButton = (ImageView) findViewById(R.id.complete_video_play);
		durationView = (TextView) findViewById(R.id.complete_video_time);
		durationView.setText(durationText);

		videoView.setVideoPath(filePath);
		videoView.setOnCompletionListener(new VideoCompletionListener2(this));
		videoView.setOnClickListener(new CompleteVideoClickListener(this));
		playButton.setOnClickListener(this);
		findViewById(R.id.complete_video_retake).setOnClickListener(new RetakeVideoClickListener(this));
		findViewById(R.id.complete_video_save).setOnClickListener(new SaveVideoClickListener(this));
		findViewById(R.id.complete_video_done).setOnClickListener(new CloseVideoClickListener(this));
	}

	/**
	 * The play button starts the clip and the seconds counter.
	 */
	@Override
	public void onClick(View v) {
		if (!videoView.isPlaying()) {
			videoView.start();
			shouldResume = true;
			playButton.setVisibility(View.GONE);
			handler.post(progressTask);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView.isPlaying()) {
			videoView.pause();
			handler.removeCallbacks(progressTask);
			playButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		cleanUp();
		super.onDestroy();
	}

	/**
	 * Stops playback and the counter and closes any dialog.
	 */
	final void cleanUp() {
		handler.removeCallbacks(progressTask);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (videoView != null) {
			videoView.stopPlayback();
		}
	}

	/**
	 * Shows the played seconds once a second while the clip plays.
	 */
	class ProgressTask implements Runnable {
		@Override
		public void run() {
			count = videoView.getCurrentPosition() / 1000;
			durationView.setText(count < 10 ? "0:0" + count : "0:" + count);
			if (videoView.isPlaying()) {
				handler.postDelayed(this, 1000);
			}
		}
	}
}
