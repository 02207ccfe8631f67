/*
 * Runs a full-screen camera screen that shows a preview on a SurfaceView, records video through
 * VideoRecorder and caps each clip at 30 seconds. The surface callbacks drive the camera: creation
 * opens it through setupCamera, a change resets the controls, and destruction releases the
 * recorder and the camera. A CountdownTask, posted on the main-thread Handler, ticks once per
 * second, updates the elapsed-time text from the shared count field and stops the recording itself
 * at 30. A finished clip goes to CompleteVideoActivity; if that screen answers with code 36, the
 * path, duration and size are passed back to this activity's caller, and otherwise the camera is
 * set up again for another take.
 */
package com.melvenix.android.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.domain.VideoRecorder;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.io.File;

@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
public class MakeVideoActivity extends Activity implements SurfaceHolder.Callback {

	private final static String TAG = "CAMERA_TUTORIAL";
	private static final int MAX_WIDTH = 320;
	private static final int MAX_HEIGHT = 240;
	@SuppressWarnings("unused")
	private final int maxDurationInMs = 1000 * 30;
	/**
	 * outVideoPath, videoSize and videoTime are the three values sent to CompleteVideoActivity and
	 * returned to the caller; only stopRecording fills videoSize.
	 */
	public String outVideoPath = null;
	public String videoSize;
	public String videoTime;
	// 预览用的SurfaceView
	private SurfaceView mSurfaceView = null;
	/**
	 * resetState, onPause and the 30-second stop set this false; while it is true the back key is
	 * swallowed and onPause throws the clip away.
	 */
	boolean recording = false;
	VideoRecorder cameraController;
	ImageButton changeCameraButton;
	ImageView backHintView;
	ImageView lightButton;
	ImageView takePhotoButton;
	int cameraNum = 0;
	private TextView timeText;
	private TextView timeCountText;
	TextView hintText;
	AlertDialog exitDialog = null;
	ImageView recordRedCircle;
	Handler handler = new Handler();
	CountdownTask countdownTask = new CountdownTask();
	AlphaAnimation blinkAnimation = null;

	/**
	 * Seconds elapsed in the current take; CountdownTask advances it, and its value picks both the
	 * time format and the stop point.
	 */
	int count = 0;
	AlertDialog confirmDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the display awake so the screen timing out does not interrupt a recording.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.act_make_video);

		initViews();

		File f = new File(FileUtils2.attachmentDir);
		if (!f.exists() || !f.isDirectory())
			f.mkdirs();
		cameraController = new VideoRecorder();
		cameraNum = cameraController.initCameraNums();
		cameraController.setSurfaceView(mSurfaceView);
		cameraController.setSurfaceHolder(this);

		changeCameraButton
				.setOnClickListener(new MakeVideoCameraSwitchListener(this));

		backHintView.setOnClickListener(new MakeVideoBackListener(this));

		lightButton.setOnClickListener(new MakeVideoLightListener(this));

		takePhotoButton.setOnClickListener(new MakeVideoRecordListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cameraController.releaseMediaRecorder();
		cameraController.closeCamera();
	}

	/** 监听返回键 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitDialog != null && exitDialog.isShowing()) {
				exitDialog.dismiss();
			}
			// Back during a recording returns true to consume the key, so the take cannot be left
			// this way; otherwise the activity finishes and returning false lets default handling
			// run as well.
			if (recording) {
				return true;
			} else {
				finish();
			}
		}
		return false;
	}

	/*** Activity生命周期事件 */
	@Override
	protected void onPause() {
		super.onPause();
		// Stop the Preview.
		cameraController.stopPreview();
		// A recording interrupted by leaving the screen is stopped, its timer is removed and its
		// file is deleted, so no partial clip is kept.
		if (recording) {
			stopRecording();
			recording = false;
			handler.removeCallbacks(countdownTask);
			timeText.setText("");
			FileUtils2.deleteFileIfExists(outVideoPath);
		}
	}

	/*** SurfaceHolder.Callback **/
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		resetState();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.setupCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		cameraController.releaseMediaRecorder();
		cameraController.closeCamera();
	}

	/**
	 * The same three extra keys are reused in onActivityResult for the result given to the caller.
	 */
	final Intent buildResultIntent() {
		Intent intent = new Intent();
		intent.setClass(this, CompleteVideoActivity.class);
		intent.putExtra("THE_PATH_OF_VIDEO", outVideoPath);
		intent.putExtra("THE_TIME_OF_VIDEO", videoTime);
		intent.putExtra("THE_SIZE_OF_VIDEO", videoSize);
		return intent;
	}

	private void resetState() {
		changeCameraButton.setEnabled(true);
		lightButton.setEnabled(true);
		timeText.setText("");

		try {
			// Orientation errors are only logged, so a failed rotation does not stop recording
			// being marked off.
			cameraController.surfaceHandler.setDisplayOrientation();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		recording = false;
	}

	class CountdownTask implements Runnable {
		@Override
		public void run() {
			// Below 10 the seconds are zero-padded and the post-increment appends the old value:
			// count 3 gives "0:03" and leaves count at 4.
			if (count < 10) {

				// The record button is enabled again on the tick where count is 2.
				if (count == 2) {
					takePhotoButton.setEnabled(true);
					takePhotoButton
							.setBackgroundResource(R.drawable.status_btn_record_press);
				}
				videoTime = "0:0" + count++;
			} else {
				// At 30 the task stops the recording, shows "0:30", restores the idle controls and
				// opens CompleteVideoActivity with request code 36; returning here skips the
				// repost, which ends the timer.
				if (count >= 30) {
					stopRecording();
					videoTime = "0:" + count++;
					timeText.setText(videoTime);
					timeCountText.setText("");
					recording = false;
					handler.removeCallbacks(countdownTask);
					takePhotoButton
							.setBackgroundResource(R.drawable.status_btn_record_normal);
					blinkAnimation.cancel();

					recordRedCircle.setAnimation(null);
					recordRedCircle.setVisibility(View.VISIBLE);
					backHintView.setEnabled(true);
					hintText.setText("按下录像按钮开始视频");
					Intent intent = buildResultIntent();
					startActivityForResult(intent, 36);
					return;
				} else {
					videoTime = "0:" + count;
					// From 25 to 29 a hint shows 30 - count seconds left, so count 27 shows 3.
					if (count >= 25) {
						timeCountText.setText("还剩" + (30 - count) + "秒");
					}
					count++;

				}
			}
			timeText.setText(videoTime);
			// Reposting every 1000 ms keeps the timer going until count reaches 30 or the callback
			// is removed.
			handler.postDelayed(countdownTask, 1000);
		}
	}

	private void setupCamera() {
		boolean isLightSet = false;
		try {
			// The return value of initCamera decides the light button: true shows it in its off
			// state, false hides it. If the camera cannot be opened, a toast is shown and the
			// activity finishes.
			isLightSet = cameraController.initCamera();
		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtil.showToastWithDuration(getApplicationContext(),
					"摄像头不能获取或正在被使用！", Toast.LENGTH_LONG);
			finish();
		}
		if (isLightSet) {
			lightButton
					.setBackgroundResource(R.drawable.status_btn_onlight_normal);

		} else {
			lightButton.setVisibility(View.GONE);
		}
	}

	final void startBlink(ImageView view) {
		// Fades from transparent to opaque over 600 ms and back again, repeating without end, so
		// one blink takes 1200 ms.
		blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
		blinkAnimation.setDuration(600);
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		view.setAnimation(blinkAnimation);
		blinkAnimation.reset();
		blinkAnimation.start();
	}

	public void stopRecording() {
		try {
			cameraController.stopVideoRecording();
			// The size text is read only after the recorder has stopped; any failure deletes the
			// file and closes the screen instead.
			videoSize = FileUtils2.getFileSizeText(outVideoPath);
		} catch (Exception e) {
			FileUtils2.deleteFileIfExists(outVideoPath);
			finish();
		}
	}

	public void initViews() {
		mSurfaceView = (SurfaceView) findViewById(R.id.surface_camera);
		timeText = (TextView) findViewById(R.id.time_text);
		hintText = (TextView) findViewById(R.id.hint_text);
		recordRedCircle = (ImageView) this
				.findViewById(R.id.recorder_redcircle);
		changeCameraButton = (ImageButton) findViewById(R.id.change_camera);
		changeCameraButton.setVisibility(View.VISIBLE);
		backHintView = (ImageView) findViewById(R.id.back_hint);
		lightButton = (ImageView) findViewById(R.id.light_forbitten);
		takePhotoButton = (ImageView) findViewById(R.id.take_photo);
		timeCountText = (TextView) findViewById(R.id.timeCnt_text);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 36 accepts the clip, and its path, time and size go back to the caller with
		// RESULT_OK; any other result reopens the camera and resets the controls for a new take.
		if (requestCode == 36
				&& resultCode == 36) {
			Intent intent = new Intent();
			intent.putExtra("THE_PATH_OF_VIDEO", outVideoPath);
			intent.putExtra("THE_TIME_OF_VIDEO", videoTime);
			intent.putExtra("THE_SIZE_OF_VIDEO", videoSize);

			setResult(RESULT_OK, intent);
			finish();
		} else {
			setupCamera();
			resetState();
		}
	}
}
