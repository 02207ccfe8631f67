/*
 * Full-screen player for the local video path given in the "source" extra. The MediaPlayer follows
 * the surface. surfaceCreated builds and synchronously prepares it, shows its length and file
 * size, starts playback and the countdown. surfaceDestroyed stops the countdown and releases the
 * player. count is shared: surfaceCreated seeds it with the length in seconds, and CountdownTask
 * lowers it once a second through the handler.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.util.FileUtils2;
import com.sysadex.enterprise.R;

import java.io.IOException;

public class PlayVideoActivity extends Activity implements
		SurfaceHolder.Callback

{
	/**
	 * Passed to setFixedSize as a 240x320 buffer.
	 */
	private static final int MAX_HEIGHT = 320;
	private static final int MAX_WIDTH = 240;

	private String sourceUrl;
	private MediaPlayer mediaPlayer;
	TextView sizeText;
	TextView timeText;
	ImageView backView;
	RelativeLayout surfaceLayout;
	RelativeLayout acLayout;
	SurfaceView mSurfaceView;
	private String timeLabel = "";
	boolean surfaceReady = true;

	public static final String EXTRA_SOURCE = "source";
	private SurfaceHolder mSurfaceHolder;
	boolean playbackCompleted = false;

	/**
	 * Nulling the field makes repeat calls harmless and lets surfaceDestroyed check for a live
	 * player.
	 */
	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	Handler handler = new Handler();
	CountdownTask countdownTask = new CountdownTask();

	public void initViews() {
		sizeText = (TextView) findViewById(R.id.size_text);
		timeText = (TextView) findViewById(R.id.time_text);
		backView = (ImageView) findViewById(R.id.back_to_timeline);
		mSurfaceView = (SurfaceView) findViewById(R.id.play_surfaceView);

		surfaceLayout = (RelativeLayout) findViewById(R.id.surface_layout);
		acLayout = (RelativeLayout) findViewById(R.id.ac_layout);

		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setFixedSize(MAX_WIDTH, MAX_HEIGHT);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		sourceUrl = getIntent().getStringExtra(EXTRA_SOURCE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is why it precedes it here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.act_play_video);
		initViews();
		mSurfaceView.setOnClickListener(new ToggleFullScreenListener(this));
		backView.setOnClickListener(new CloseVideoListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen. Every key returns false and super.onKeyDown is never called.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new player is made each time the surface is created; any setup failure releases it and
		// returns before the countdown starts.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.reset();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(sourceUrl);
			mediaPlayer.setDisplay(mSurfaceHolder);
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			releasePlayer();
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			releasePlayer();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			releasePlayer();
			return;
		}
		// This local shadows the timeLabel field.
		String timeLabel = FileUtils2.formatVoiceDuration(mediaPlayer,
				sourceUrl);
		String sizeLabel = FileUtils2.getFileSizeText(sourceUrl);
		timeText.setText(timeLabel);
		sizeText.setText(sizeLabel);
		// Milliseconds to whole seconds, e.g. 65400 ms gives 65.
		count = mediaPlayer.getDuration() / 1000;
		try {
			mediaPlayer.start();
			// Removing before posting keeps a single countdown chain running if the surface is
			// recreated.
			handler.removeCallbacks(countdownTask);
			handler.post(countdownTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
	}

	int count = 0;

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the countdown first so it no longer updates the label once the player is gone.
		handler.removeCallbacks(countdownTask);
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		releasePlayer();
	}

	/**
	 * Shows count as "M:SS" and decrements it once a second. For example, 9 shows "0:09" and 65
	 * shows "1:05". At zero it shows "0:00" and keeps reposting itself.
	 */
	class CountdownTask implements Runnable {

		@Override
		public void run() {
			// count-- reads the value before lowering it, so the label shows the current second
			// and the next run sees one less.
			if (count % 60 >= 10) {
				timeLabel = count / 60 + ":" + count-- % 60;
			} else if (count > 0) {
				timeLabel = count / 60 + ":0" + count-- % 60;
			} else {
				timeLabel = "0:00";
			}
			timeText.setText(timeLabel);
			// Reposts every time, even at zero; only removeCallbacks stops the chain.
			handler.postDelayed(countdownTask, 1000);
		}
	}
}
